// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.sdk;

import android.os.Handler;
import android.os.Looper;

public class VelreViaSDK {

    /** Reports success on the main thread, after the caller's own code has run. */
    public static void init(final VelreViaInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public static void uninit() {
    }

    public interface VelreViaInitCallback {
        void onSuccess();

        void onFali(int errorCode, int errorType);
    }
}
