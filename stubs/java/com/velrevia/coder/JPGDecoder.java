// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.coder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Picture file to YUV 4:2:0 planar, through Android's BitmapFactory. */
public class JPGDecoder {

    public static int HIJPGDec_init(int[] handle) {
        handle[0] = 1;
        return 0;
    }

    public static void HIJPGDec_uninit(int handle) {
    }

    /** Sets size[0] width, size[1] height, size[2] YUV length (even width and height); 0 on success. */
    public static int HIJPGDec_decoder(int handle, String path, int[] size, byte[] yuv) {
        Bitmap bmp = BitmapFactory.decodeFile(path);
        if (bmp == null) {
            return -1;
        }
        int w = bmp.getWidth() & ~1, h = bmp.getHeight() & ~1, uBase = w * h, vBase = uBase + uBase / 4;
        if (w == 0 || h == 0 || yuv.length < w * h * 3 / 2) {
            return -1;
        }
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = px[y * w + x], r = p >> 16 & 0xff, g = p >> 8 & 0xff, b = p & 0xff;
                yuv[y * w + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (x % 2 == 0 && y % 2 == 0) {
                    int uv = (y / 2) * (w / 2) + x / 2;
                    yuv[uBase + uv] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[vBase + uv] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        size[0] = w;
        size[1] = h;
        size[2] = w * h * 3 / 2;
        return 0;
    }
}
