// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.getuid;

import android.content.Context;

import com.velrevia.sdk.SimulatedCamera;

/**
 * UID prefix to P2P server lookup. The stand-in knows one prefix, that of the simulated camera,
 * reached over the local network; there is no vendor list to fetch.
 */
public class HiUID {

    /** version[0]: P2P SDK version; version[1]: -1 when the prefix is unknown. */
    public static String HiFindUid_2M(String prefix, int[] version, int type) {
        String server = HiFindUidP2P(prefix, version);
        version[1] = server == null ? -1 : 0;
        return server;
    }

    public static String HiFindUidP2P(String prefix, int[] version) {
        if (!SimulatedCamera.UID.startsWith(prefix + "-")) {
            return null;
        }
        version[0] = 0;
        return "LAN";
    }

    public static void isExistCreat(Context context) {
    }

    public static void HiGetUidList(String uid, String appName) {
    }
}
