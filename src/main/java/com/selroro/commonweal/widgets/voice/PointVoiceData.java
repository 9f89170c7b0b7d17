/*
 * Serializable record of one voice clip: its remote url, local file, duration text, id, playback
 * and upload flags, and a nested Location holding position and total-size strings.
 */
package com.selroro.commonweal.widgets.voice;

import java.io.File;
import java.io.Serializable;

/**
 *
 * 录音信息类
 */
public class PointVoiceData implements Serializable {
    /**
     * 录音的url
     */
    public String url;

    /**
     * RecordButton.upDateAudioStatus matches entries by this file's path, so it must be non-null
     * there.
     */
    public File audioFile;
    /**
     * 录音时间
     */
    public String duration;
    /**
     * talkid唯一标识
     */
    public String talkid;
    /**
     * 播放状态
     */
    public boolean isplay = false;
    public boolean isManAudio;

    public int uploadStatus = 0;
    public Location location;

    public static class Location implements Serializable {
        /**
         * 语音的横坐标
         */
        public String tagx;
        /**
         * 总高
         */
        public String totalh;
        /**
         * 语音的竖坐标
         */
        public String tagy;

        public String totalw;
    }
}
