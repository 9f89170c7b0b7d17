// Stand-in for the Tencent iLive live-lesson SDK (com.tencent), written from the app's callers.
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.ILiveCallBack;

public class ILiveLoginManager {

    private static final ILiveLoginManager instance = new ILiveLoginManager();

    public static ILiveLoginManager getInstance() {
        return instance;
    }

    /** Succeeds at once, on the caller's thread. */
    public void iLiveLogin(String id, String sig, ILiveCallBack callBack) {
        callBack.onSuccess(null);
    }
}
