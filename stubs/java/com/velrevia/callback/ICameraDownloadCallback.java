// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.callback;

import com.velrevia.control.HiCamera;

public interface ICameraDownloadCallback {

    void callbackDownloadState(HiCamera camera, int total, int current, int state, String path);
}
