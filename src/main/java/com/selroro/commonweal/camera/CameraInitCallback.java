package com.selroro.commonweal.camera;

/**
 * Results of VelreViaSDK.init, with the SDK's error codes passed through unchanged.
 */
@SuppressWarnings("ALL")
public interface CameraInitCallback {
    void onSuccess();
    void onFail(int errorCode, int errorType);
}
