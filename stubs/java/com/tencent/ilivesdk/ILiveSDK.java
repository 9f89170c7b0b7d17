// Stand-in for the Tencent iLive live-lesson SDK (com.tencent), written from the app's callers.
package com.tencent.ilivesdk;

import android.content.Context;

/** The stand-in talks to no live service; every call succeeds at once. */
public class ILiveSDK {

    private static final ILiveSDK instance = new ILiveSDK();

    public static ILiveSDK getInstance() {
        return instance;
    }

    public void initSdk(Context context, int appId, int accountType) {
    }
}
