/*
 * Carries one audio upload's state, starting at AUDIO_STATUS_NONE, plus a talkid string that stays
 * null until assigned.
 */
package com.selroro.commonweal.bean;

public class AudioUploadResult {
    public final static int AUDIO_STATUS_NONE = 7;
    public final static int AUDIO_STATUS_UPLOADING = 8;
    public final static int AUDIO_STATUS_UPLOADED = 9;
    public final static int AUDIO_STATUS_FAILED = 10;

    public int result = AUDIO_STATUS_NONE;
    public String talkid = null;
}
