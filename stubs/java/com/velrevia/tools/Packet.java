// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.tools;

/** Byte helpers; the camera's structs are little-endian. */
public class Packet {

    public static int byteArrayToInt_Little(byte[] b, int from) {
        return (b[from] & 0xff) | (b[from + 1] & 0xff) << 8 | (b[from + 2] & 0xff) << 16 | (b[from + 3] & 0xff) << 24;
    }

    /** The first len bytes as hex pairs; "" for a null array or len below 1. */
    public static String getHex(byte[] b, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; b != null && i < len && i < b.length; i++) {
            sb.append(String.format("%02X ", b[i]));
        }
        return sb.toString();
    }

    /** A NUL-terminated string. */
    public static String getString(byte[] b) {
        int n = 0;
        while (n < b.length && b[n] != 0) {
            n++;
        }
        return new String(b, 0, n);
    }
}
