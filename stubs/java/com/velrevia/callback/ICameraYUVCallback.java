// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.callback;

import com.velrevia.control.HiCamera;

public interface ICameraYUVCallback {

    void callbackYUVData(HiCamera camera, byte[] yuv, int length);
}
