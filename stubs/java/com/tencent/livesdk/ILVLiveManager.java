// Stand-in for the Tencent iLive live-lesson SDK (com.tencent), written from the app's callers.
package com.tencent.livesdk;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.view.AVRootView;

/** Room calls succeed at once, on the caller's thread. */
public class ILVLiveManager {

    private static final ILVLiveManager instance = new ILVLiveManager();

    private int roomId;

    public static ILVLiveManager getInstance() {
        return instance;
    }

    public void init(ILVLiveConfig config) {
    }

    public void setAvVideoView(AVRootView view) {
    }

    public void joinRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack callBack) {
        this.roomId = roomId;
        callBack.onSuccess(null);
    }

    public void upToVideoMember(String role, boolean camera, boolean mic, ILiveCallBack<ILVChangeRoleRes> callBack) {
        callBack.onSuccess(new ILVChangeRoleRes());
    }

    /** callBack may be null. */
    public void quitRoom(ILiveCallBack callBack) {
        roomId = 0;
        if (callBack != null) {
            callBack.onSuccess(null);
        }
    }

    /** The room joined and not yet quit; 0 when none. */
    public int getRoomId() {
        return roomId;
    }
}
