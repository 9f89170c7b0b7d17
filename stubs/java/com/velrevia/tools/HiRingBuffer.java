// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.tools;

/** One process-wide byte ring used while a recording is downloaded. Calls return 0 on success. */
public class HiRingBuffer {

    private static byte[] buf = new byte[0];
    private static int head, count;

    public static synchronized void init(int size) {
        buf = new byte[size];
        head = 0;
        count = 0;
    }

    public static synchronized void deinit() {
        init(0);
    }

    public static synchronized int dataLen() {
        return count;
    }

    public static synchronized int freeLen() {
        return buf.length - count;
    }

    public static synchronized int write(byte[] src, int off, int len) {
        if (len < 0 || len > freeLen()) {
            return -1;
        }
        for (int i = 0; i < len; i++) {
            buf[(head + count + i) % buf.length] = src[off + i];
        }
        count += len;
        return 0;
    }

    public static synchronized int read(byte[] dst, int len) {
        if (len < 0 || len > count) {
            return -1;
        }
        for (int i = 0; i < len; i++) {
            dst[i] = buf[(head + i) % buf.length];
        }
        head = len == 0 ? head : (head + len) % buf.length;
        count -= len;
        return 0;
    }
}
