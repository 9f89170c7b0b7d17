// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.sdk;

/**
 * P2P transport. Sessions reach only the in-process {@link SimulatedCamera}; the server strings
 * handed in are opaque and not read. The first argument (P2P SDK version) makes no difference here.
 * Channels: 0 commands, 2 live view.
 */
public class VelreViaP2P {

    public static int HIP2PSessionOpen(int version, int[] handle, byte[] uid) {
        return SimulatedCamera.open(handle, uid);
    }

    public static int HIP2PSessionOpenByServer(int version, int[] handle, byte[] uid, byte[] server) {
        return SimulatedCamera.open(handle, uid);
    }

    public static int HIP2PSessionStatus(int version, int handle, int[] mode, byte[] info) {
        return SimulatedCamera.status(handle, mode);
    }

    public static void HIP2PSessionClose(int version, int handle) {
        SimulatedCamera.close(handle);
    }

    public static int HIP2PCmdRequest(int version, int handle, int channel, int type, byte[] buf, int len) {
        return SimulatedCamera.request(handle, type, buf, len);
    }

    public static int HIP2PCmdReadResponse(int version, int handle, int channel, int[] type, byte[] buf, int len, int timeout) {
        return SimulatedCamera.readAnswer(handle, channel, type, buf, len, timeout);
    }

    public static int HIP2PReadFrame(int version, int handle, int channel, byte[] buf, int len, int timeout) {
        return SimulatedCamera.readFrame(handle, channel, buf, len, timeout);
    }

    /** The camera keeps no recordings, so a download channel only reports its end (-1002). */
    public static int HIP2PReadDownLoad(int version, int handle, int channel, byte[] buf, int len, int timeout) {
        return -1002;
    }

    public static void HIP2PStartChannel(int version, int handle, int channel, int mode) {
    }

    public static void HIP2PStopRead(int version) {
    }

    /** Talk audio; the camera has no speaker and drops it. */
    public static void HIP2PWriteFrame(int version, int handle, int channel, byte[] buf, int len) {
    }
}
