// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.data;

/**
 * Audio output of the live view. The stand-in's camera sends no sound, so this plays nothing and
 * gives back no decoded data.
 */
public class HiAudioPlay {

    public boolean init(int audioType) {
        return true;
    }

    /** The decoded PCM, or null; null here. */
    public byte[] audioPlay(byte[] data, int len, boolean play) {
        return null;
    }

    public void uninit() {
    }
}
