package com.selroro.commonweal.widgets.voice;

import java.io.File;

/**
 * 录音接口
 */

public interface RecordImp {

    /**
     * 录音准备
     */
    void ready();

    /**
     * 开始录音
     */
    void start();

    /**
     * 停止录音
     */
    void stop();

    /**
     * 获取当前录音文件
     *
     * @return file
     */
    File getCurrentAudio();

    /**
     * 删除原文件
     */
    void deleteOldFile();

    /**
     * 得到声音的值
     * @return amplitude*/
    double getAmplitude();

    /**
     * 获取语音路径
     * @return 语音路径 */
    String getAudioPath();

    /**
     * RecordButton points this at the merged file after the segments are combined.
     */
    void setCurrentAudioPath(String path);

}
