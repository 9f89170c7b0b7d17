// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.callback;

import com.velrevia.control.HiCamera;

public interface ICameraPlayStateCallback {

    void callbackState(HiCamera camera, int state, int width, int height);

    void callbackPlayUTC(HiCamera camera, int timestamp);
}
