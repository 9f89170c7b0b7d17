// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.data;

import com.velrevia.content.VelreViaDefines;

import java.util.Arrays;

/** A received audio or video frame: the 16-byte head and a copy of its payload. */
public class FrameData {

    public VelreViaDefines.HI_P2P_S_AVFrame head;
    public byte[] frmData;

    /** From a frame as read off the channel: head, then payload. */
    public FrameData(byte[] buf, int len) {
        head = new VelreViaDefines.HI_P2P_S_AVFrame();
        head.setData(buf);
        frmData = Arrays.copyOfRange(buf, 16, Math.max(16, len));
    }

    public FrameData(VelreViaDefines.HI_P2P_S_AVFrame head, byte[] data, int len) {
        this.head = head;
        frmData = Arrays.copyOf(data, len);
    }

    public int getFrameFlag() {
        return head.u32AVFrameFlag;
    }

    public int getFrmSize() {
        return head.u32AVFrameLen;
    }

    public int getTimeStamp() {
        return head.u32AVFramePTS;
    }

    public boolean isIFrame() {
        return head.u32VFrameType == 1;
    }
}
