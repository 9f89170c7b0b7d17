package com.selroro.commonweal.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩、旋转、缩放. Compressed pictures are JPEG files whose longer side is at most MAX_SIDE
 * pixels and whose size is at most MAX_SIZE bytes.
 */
public class ImageUtil {

    static final int MAX_SIDE = 1280;
    static final int MAX_SIZE = 300 * 1024;

    /**
     * The file a camera or crop result is written to, kept between starting the activity and
     * reading its result.
     */
    private static File lastPhotoFile;

    /**
     * Told the name of a source picture that could not be read or written.
     */
    public interface ResultFile {
        void onResult(String fileName);
    }

    /**
     * Compresses source into target, turning it clockwise by degree (see readRotateDegree).
     */
    public static void compressImageFile(File source, File target, int degree, ResultFile resultFile) {
        Bitmap bitmap = decodeSampled(null, null, source);
        if (bitmap == null || !save(scaleAndRotate(bitmap, degree), target)) {
            resultFile.onResult(source.getName());
        }
    }

    /**
     * Compresses the picture behind uri (gallery or document) into target. Nothing is written if
     * it cannot be read.
     */
    public static void compressImageUri(Context context, Uri uri, File target) {
        Bitmap bitmap = decodeSampled(context, uri, null);
        if (bitmap != null) {
            save(scaleAndRotate(bitmap, 0), target);
        }
    }

    /**
     * Decodes file, or uri when file is null, with the largest power-of-two sampling that keeps
     * the longer side at least MAX_SIDE.
     */
    private static Bitmap decodeSampled(Context context, Uri uri, File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, file, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decode(context, uri, file, options);
    }

    private static Bitmap decode(Context context, Uri uri, File file, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = file != null ? new FileInputStream(file) : context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static File createTmpImageFilePath(Context context) {
        return new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    public static File lastPhotoFile() {
        return lastPhotoFile;
    }

    public static void setLastPhotoFile(File file) {
        lastPhotoFile = file;
    }

    /**
     * The clockwise angle (0, 90, 180 or 270) that the picture's EXIF orientation asks for; 0 when
     * the file has none or cannot be read.
     */
    public static int readRotateDegree(File file) {
        try {
            ExifInterface exif = new ExifInterface(file.getPath());
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * A copy of bitmap stretched to width x height.
     */
    public static Bitmap zoomImage(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static Bitmap scaleAndRotate(Bitmap bitmap, int degree) {
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale == 1f && degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Lowers the JPEG quality step by step until the picture fits into MAX_SIZE.
     */
    private static boolean save(Bitmap bitmap, File target) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_SIZE && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(target);
            out.writeTo(fos);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
