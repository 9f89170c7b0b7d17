// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.coder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Recording writer. The stand-in writes no MP4 container: the frames go to the file one after the
 * other, as they are.
 */
public class EncMp4 {

    private static final Map<Integer, FileOutputStream> files = new HashMap<>();
    private static int lastHandle;

    /** 0 on success. */
    public static synchronized int HIEncMp4init(int[] handle, int width, int height, String path, int chipVersion) {
        try {
            handle[0] = ++lastHandle;
            files.put(handle[0], new FileOutputStream(path, false));
            return 0;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    /** type 0 I frame, 1 P frame, 2 audio. */
    public static synchronized void HIEncMp4write(int handle, byte[] data, int len, int type, int timestamp) {
        FileOutputStream out = files.get(handle);
        if (out == null) {
            return;
        }
        try {
            out.write(data, 0, len);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void HIEncMp4deinit(int handle) {
        FileOutputStream out = files.remove(handle);
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
