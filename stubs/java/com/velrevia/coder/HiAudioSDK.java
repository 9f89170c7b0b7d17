// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.coder;

import java.util.Arrays;

/**
 * Audio codecs for downloaded recordings. The stand-in's camera keeps no recordings, so these
 * decoders only give silence of the right length.
 */
public class HiAudioSDK {

    public static final int G726_16 = 0;
    public static final int AUDIO_ENCODING_LINEAR = 2;

    public static void G711Decode(byte[] out, byte[] in, int len) {
        Arrays.fill(out, 0, Math.min(out.length, len * 2), (byte) 0);
    }

    public static void G726Init(int rate, int encoding) {
    }

    public static void G726Decode(byte[] in, int len, byte[] out, int[] state) {
        Arrays.fill(out, (byte) 0);
    }

    public static void G726DeInit() {
    }
}
