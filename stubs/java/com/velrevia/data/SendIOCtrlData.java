// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.data;

/** One queued IO-control command. */
public class SendIOCtrlData {

    public int IOCtrlType;
    public byte[] IOCtrlBuf;

    public SendIOCtrlData(int type, byte[] buf) {
        IOCtrlType = type;
        IOCtrlBuf = buf;
    }
}
