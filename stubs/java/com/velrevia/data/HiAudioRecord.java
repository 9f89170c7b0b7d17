// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.data;

/**
 * Microphone input for talking to the camera. The stand-in captures nothing: init reports failure,
 * so HiCamera ends its talk thread at once.
 */
public class HiAudioRecord {

    private int audioType;

    public boolean init(int audioType) {
        this.audioType = audioType;
        return false;
    }

    public int getAudioType() {
        return audioType;
    }

    /** Bytes per recorded block (20 ms of G.711). */
    public int getDataLen() {
        return 160;
    }

    public byte[] record() {
        return null;
    }

    public void uninit() {
    }
}
