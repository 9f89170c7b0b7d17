package com.selroro.framework.tools;

import android.util.Log;

/**
 * 调试日志：logs only while debug mode is on (set by init).
 */
public class DebugTools {

    private static final DebugTools INSTANCE = new DebugTools();

    private static boolean debug;

    public static void init(boolean isDebug) {
        debug = isDebug;
    }

    public static DebugTools getInstance() {
        return INSTANCE;
    }

    public void logTools(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
