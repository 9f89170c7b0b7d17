// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.coder;

import com.velrevia.tools.Packet;

/**
 * Video decoder. The stand-in's camera sends no H.264: each frame carries its number and the
 * camera's flip/mirror flags (bit 0 flip, bit 1 mirror), and this decoder draws that picture:
 * eight colour bars over a dark strip in which a white square moves with the frame number.
 */
public class H264Decoder {

    /** Y, U, V of white, yellow, cyan, green, magenta, red, blue, black. */
    private static final int[][] COLORS = {{235, 128, 128}, {210, 16, 146}, {170, 166, 16}, {145, 54, 34},
            {106, 202, 222}, {81, 90, 240}, {41, 240, 110}, {16, 128, 128}};

    public static void HIH264Dec_init(int[] handle) {
        handle[0] = 1;
    }

    public static void HIH264Dec_uninit(int handle) {
    }

    /** Fills yuv (4:2:0 planar); 0 on success. */
    public static int HIH264Dec_decoder(int handle, byte[] data, int len, int width, int height, byte[] yuv) {
        if (len < 8 || width <= 0 || height <= 0 || yuv.length < width * height * 3 / 2) {
            return -1;
        }
        int frame = Packet.byteArrayToInt_Little(data, 0);
        int flags = Packet.byteArrayToInt_Little(data, 4);
        int uBase = width * height, vBase = uBase + uBase / 4;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int[] c = COLORS[pick(x, y, width, height, frame, flags)];
                yuv[y * width + x] = (byte) c[0];
                if (x % 2 == 0 && y % 2 == 0) {
                    int uv = (y / 2) * (width / 2) + x / 2;
                    yuv[uBase + uv] = (byte) c[1];
                    yuv[vBase + uv] = (byte) c[2];
                }
            }
        }
        return 0;
    }

    private static int pick(int x, int y, int w, int h, int frame, int flags) {
        if ((flags & 1) != 0) {
            y = h - 1 - y;
        }
        if ((flags & 2) != 0) {
            x = w - 1 - x;
        }
        if (y < h * 2 / 3) {
            return x * 8 / w;
        }
        int side = h / 6, left = frame * 8 % Math.max(1, w - side), top = h * 3 / 4;
        return x >= left && x < left + side && y >= top && y < top + side ? 0 : 7;
    }
}
