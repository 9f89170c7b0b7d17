/*
 * Declares callbacks that receive a HiCamera's session state, and its IO-control messages with
 * their payload and size.
 */
package com.selroro.commonweal.camera;

import com.velrevia.control.HiCamera;

public interface CameraSessionListener {
    void connectionStatus(HiCamera camera, int sessionState);
    void IOCtrlDataStatus(HiCamera camera, int avIOCtrlMsgType, byte[] data, int dataSize);
}
