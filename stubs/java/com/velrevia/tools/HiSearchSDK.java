// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.tools;

import android.os.Handler;
import android.os.Looper;

import com.velrevia.sdk.SimulatedCamera;

import java.util.ArrayList;
import java.util.List;

/**
 * 局域网搜索摄像头。The stand-in's local network holds one camera, the in-process
 * {@link SimulatedCamera}; no packet is sent.
 */
public class HiSearchSDK {

    /** How long a search listens before it reports. */
    private static final int SEARCH_MS = 1500;

    private final OnSearchResult callback;

    public HiSearchSDK(OnSearchResult callback) {
        this.callback = callback;
    }

    /** Reports the cameras found on the main thread. */
    public void search() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                List<HiSearchResult> list = new ArrayList<>();
                list.add(new HiSearchResult(SimulatedCamera.UID));
                callback.searchResult(list);
            }
        }, SEARCH_MS);
    }

    public interface OnSearchResult {
        void searchResult(List<HiSearchResult> list);
    }

    public static class HiSearchResult {
        public String uid;

        public HiSearchResult(String uid) {
            this.uid = uid;
        }
    }
}
