// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.callback;

import com.velrevia.control.HiCamera;

/** Called on SDK threads. */
public interface ICameraIOSessionCallback {

    /** Answer to an IO-control command; nlen is 0, or -1 when the camera refused the command. */
    void receiveIOCtrlData(HiCamera camera, int type, byte[] data, int nlen);

    /** One of the HiCamera.CAMERA_CONNECTION_STATE_* / CAMERA_CHANNEL_* values. */
    void receiveSessionState(HiCamera camera, int state);
}
