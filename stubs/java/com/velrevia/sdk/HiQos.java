// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.sdk;

/**
 * Stream quality control. The stand-in's camera sits on the local network, so these keep the video
 * parameters as they are.
 */
public class HiQos {

    /** value[0] and value[1]: how far (ms) the 2 s interval may drift before raising or lowering; value[2]: the frame count. */
    public static int HiGetValue(int frameInterval, int frameCount, int frameRate, int[] value) {
        value[0] = 200;
        value[1] = 1000;
        value[2] = frameCount;
        return 0;
    }

    public static void HiImprove(byte[] param, int connectMode, int height, int chipVersion, int limitBitRate, byte[] newParam) {
        System.arraycopy(param, 0, newParam, 0, param.length);
    }

    public static void HiReduce(byte[] param, int bitCount, int frameCount, int height, int chipVersion, byte[] newParam) {
        System.arraycopy(param, 0, newParam, 0, param.length);
    }
}
