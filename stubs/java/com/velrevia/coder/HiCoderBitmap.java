// Stand-in for the Velrevia Wi-Fi camera SDK (com.velrevia), written from the app's callers.
package com.velrevia.coder;

public class HiCoderBitmap {

    /**
     * YUV 4:2:0 planar (Y plane, then U, then V) to RGB 565, two bytes per pixel, low byte first
     * (the byte order of Bitmap.Config.RGB_565 and GL_UNSIGNED_SHORT_5_6_5).
     */
    public static void YUVToRGB565(byte[] yuv, int width, int height, byte[] rgb) {
        int uBase = width * height, vBase = uBase + uBase / 4;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = (yuv[y * width + x] & 0xff) - 16;
                int uv = (y / 2) * (width / 2) + x / 2;
                int d = (yuv[uBase + uv] & 0xff) - 128;
                int e = (yuv[vBase + uv] & 0xff) - 128;
                int r = clamp((298 * c + 409 * e + 128) >> 8);
                int g = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
                int b = clamp((298 * c + 516 * d + 128) >> 8);
                int p = (r >> 3) << 11 | (g >> 2) << 5 | b >> 3;
                int i = (y * width + x) * 2;
                rgb[i] = (byte) p;
                rgb[i + 1] = (byte) (p >> 8);
            }
        }
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : v > 255 ? 255 : v;
    }
}
