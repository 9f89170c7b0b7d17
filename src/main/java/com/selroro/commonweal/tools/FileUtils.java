/*
 * Works out storage locations for photos, voice recordings and correction images, and merges or
 * deletes recorded AMR clips. Each location method checks whether external storage is mounted and
 * picks a folder from that. mergeAllAmrFiles writes the clips, in list order, into one new file in
 * the voice folder named by the current time, then reports it through the listener. The
 * deleteListRecord overloads remove clip files afterwards, and the list form also empties the
 * caller's list.
 */
package com.selroro.commonweal.tools;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.selroro.commonweal.widgets.voice.RecordButton;
import com.selroro.framework.tools.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 文件操作管理帮助类
 */

public class FileUtils {

    /**
     * 创建通用临时照片
     * @param context
     * @return
     */
    public static File createTmpFile(Context context) {
        //判断sd卡是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //SD卡存在，获取sd卡路径
            File pictureFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // Only a File is returned; nothing is created on disk. The name has second resolution,
            // so two calls within one second give the same file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String imageFileName = "multi_image_" + timeStamp;
            return new File(pictureFile, imageFileName + ".jpg");
        } else {
            //SD卡不存在的情况，存在应用缓存目录下
            File cacheDir = context.getCacheDir();
            // Same naming as the mounted branch, but under the app cache directory, which needs no
            // external storage.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String imageFileName = "multi_image_" + timeStamp;
            return new File(cacheDir, imageFileName + ".jpg");
        }
    }

    /**
     * 获取录音文件夹
     *
     * @return
     */
    public static String getAudioPath() {
        String path;
        //判断sd卡是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = AppUtils.FileUtils.getSDFolder("StealLearn" + File.separator + "voice" + File.separator);
        } else {
            path = AppUtils.FileUtils.getSDFolder("StealLearn" + File.separator + "voice" + File.separator);
        }
        // Creates the folder and any missing parents, so callers can write into the returned path
        // at once.
        File dst = new File(path);
        if (!dst.exists()) {
            dst.mkdirs();
        }
        return path;
    }

    /**
     * 创建批改图片
     */
    public static String getPath(){
        // Both branches end with "/meiyuan/correctImages/" and its trailing slash, so a caller can
        // append a file name directly.
        String path = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/meiyuan/" + "correctImages/";
        }else {
            path = Environment.getDataDirectory().getAbsolutePath() + "/meiyuan/" + "correctImages/";
        }
        File file = new File(path);
        if (!file.exists()){
            file.mkdirs();
        }
        return path;
    }

    /**
     * With second resolution, two merges in the same second get the same name, and the second
     * merge overwrites the first file.
     */
    private static String getCurrentDate() {
        // HH表示24小时制，hh代表12小时
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HHmmss");
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 合并多个amr文件到一个amr文件中
     *
     * @param amrList 要合并音频文件列表
     */
    public static void mergeAllAmrFiles(List<String> amrList, RecordButton.RecordMergeListener listener) {
        FileOutputStream fos = null;
        // getAudioPath ends with a separator, so the name joins as voice/<date>.amr and the folder
        // exists before the file is created.
        String destFilePath = getAudioPath() + getCurrentDate() + ".amr";
        File destFile = new File(destFilePath);
        if (!destFile.exists()) {
            try {
                destFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            // Opening without append mode truncates any existing file with this name before
            // writing starts.
            fos = new FileOutputStream(destFile);// 输出最终的amr音频
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < amrList.size(); i++) {
            File file = new File(amrList.get(i));

            Log.d("mergeAllAmrFiles", amrList.size() + "");
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // The buffer is sized from available(), which for a local file is normally its
                // full length, so each read usually copies the whole clip in one pass.
                byte[] buffer = new byte[fis.available()];
                int length = buffer.length;
                // The first clip keeps its 6-byte AMR header and later clips drop theirs, so the
                // result has one header. Three clips of 1006 bytes each give 1006 + 1000 + 1000 =
                // 3006 bytes.
                if (i == 0) {//第一个文件不用去掉amr头部的6个字节数
                    while (fis.read(buffer) > 0) {
                        fos.write(buffer, 0, length);
                    }
                } else {
                    while (fis.read(buffer) > 0) {//从第二个文件开始去掉amr的头部6个字节，（amr头部信息共6字节）
                        //0x23, 0x21, 0x41, 0x4D, 0x52, 0x0A
                        fos.write(buffer, 6, length - 6);
                    }
                }
                // Flushing after each clip pushes its bytes to the file before the next clip is
                // read.
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Each input stream is closed in finally, so a failure on one clip does not leave
                // it open, and the loop goes on to the next clip.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The output is closed once after all clips; a null check covers the case where opening it
        // failed.
        try {
            if (fos != null) {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The listener is called even if a clip failed to open or copy, since every exception
        // above is caught and only printed.
        listener.recordMergeEnd(destFile);
    }

    /**
     * 删除缓存的录音列表
     *
     * @param recordPaths 录音列表路径
     */
    public static void deleteListRecord(List recordPaths) {
        // Elements are cast to String, so the list must hold file paths; files that are already
        // gone are skipped.
        for (int i = 0; i < recordPaths.size(); i++) {
            File file = new File((String) recordPaths.get(i));
            if (file.exists()) {
                file.delete();
            }
        }
        // Clearing the caller's list means the same paths cannot be deleted or merged again.
        recordPaths.clear();
    }

    /**
     * Single-file form: deletes the file only if it exists, and ignores the result of delete.
     */
    public static void deleteListRecord(File file) {
        if (file.exists()) {
            file.delete();
        }
    }
}
