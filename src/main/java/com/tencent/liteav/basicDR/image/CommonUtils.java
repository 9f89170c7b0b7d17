/*
 * Static helpers for media code: file-extension lookup, interrupt-preserving sleep, frame-rate
 * scaling of a counter, and picking a background video name by type.
 */
package com.tencent.liteav.basicDR.image;

/**
 * 功能：图片和视频的通用工具类.
 */

public class CommonUtils {
    /**
     * 获取文件名最后一个点之后的扩展名
     *
     * @param fileName 传图片名称进去，eg：girl.jpg 获取 jpg
     * @return 扩展名，没有时返回 null
     */
    public static String getFileExtension(String fileName) {
        if ((fileName != null) && (fileName.length() > 0)) {
            int i = fileName.lastIndexOf('.');
            // A trailing dot yields null; "girl.jpg" gives index 4 and returns "jpg".
            if ((i > -1) && (i < (fileName.length() - 1))) {
                return fileName.substring(i + 1);
            }
        }
        return null;
    }

    public static void sleep(int mms) {
        try {
            Thread.sleep(mms);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag the exception cleared, so callers still see it.
            Thread.currentThread().interrupt();
        }
    }


    /**
     * 按 fps 与 _fps 的整数倍率缩放 i
     */
    public static int filtNumber(int _fps, int fps, int i)
    {
        // Both divisions are integer: fps 30, _fps 15, i 10 gives ratio 2 and result 5; fps below
        // _fps makes the ratio 0 and throws ArithmeticException.
        return i/ (fps / _fps);
    }

    /**
     *  根据传入的类型返回背景视频文件名
     * @param type 类型
     * @return 文件名，未知类型返回空串
     */
    public static String getGreenFileName(int type)
    {
        String b="";
        switch (type)
        {
            // Type 0 returns the same as any unknown type.
            case 0:
                break;
            case 1:
                b="green_1.mp4";
                break;
            case 2:
                b="green_2.mp4";
                break;
        }
        return b;
    }

}
