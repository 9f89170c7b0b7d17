// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.data;

import com.velrevia.content.VelreViaDefines;
import com.velrevia.tools.Packet;

/** State of one live view (channel 2) or playback (channel 3). */
public class HiVideoPlayProperty {

    public VelreViaDefines.HI_P2P_S_VIDEO_PARAM video_param;
    public VelreViaDefines.STimeDay mPlaybackStartTime;
    public int streamType;
    public int receiveChannel;
    public int width;
    public int heigth;
    public int audioType;
    public volatile boolean isListening;
    public volatile boolean isRecording;
    public String recordingPath;
    public boolean isQosSetVideo;
    public int qosFrameCountInInterval;
    public int qosRecvBitCount;
    public int qosSaveFrameTime;

    public HiVideoPlayProperty(VelreViaDefines.HI_P2P_S_VIDEO_PARAM param) {
        video_param = param;
        streamType = param.u32Stream;
        receiveChannel = 2;
    }

    public HiVideoPlayProperty(VelreViaDefines.STimeDay startTime) {
        mPlaybackStartTime = startTime;
        receiveChannel = 3;
    }

    /** From the camera's answer to a start: width, height and audio type, little-endian ints. */
    public void setProperty(byte[] data) {
        width = Packet.byteArrayToInt_Little(data, 0);
        heigth = Packet.byteArrayToInt_Little(data, 4);
        audioType = Packet.byteArrayToInt_Little(data, 8);
    }
}
