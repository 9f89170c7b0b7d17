/*
 * Checks ImageUtil.compressImageFile on JPEGs written into a temporary folder: scaling down to
 * MAX_SIDE, shrinking a noisy picture under MAX_SIZE, turning it by its EXIF angle, and naming an
 * unreadable file through the callback. Each test writes a source with jpeg, compresses it into a
 * target, then checks the target's dimensions through bounds or its byte length. A null
 * reported[0] means the callback was never called.
 */
package com.selroro.commonweal.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Only onResult fills this, and JUnit makes a new instance for each test, so it starts null
     * every time.
     */
    private final String[] reported = new String[1];
    private final ImageUtil.ResultFile report = new ImageUtil.ResultFile() {
        @Override
        public void onResult(String fileName) {
            reported[0] = fileName;
        }
    };

    private File jpeg(String name, int width, int height, boolean noise) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Seeded noise (seed 1) gives the same pixels on every run and compresses poorly, which
        // makes the file large; without it the bitmap keeps all-zero pixels.
        if (noise) {
            int[] pixels = new int[width * height];
            Random random = new Random(1);
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        File file = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        // Quality 100 keeps the source as large as JPEG allows.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file;
    }

    private static BitmapFactory.Options bounds(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded: outWidth and outHeight are filled without allocating pixels.
        options.inJustDecodeBounds = true;
        FileInputStream in = new FileInputStream(file);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        return options;
    }

    @Test
    public void bigPictureIsScaledToTheMaxSide() throws IOException {
        File source = jpeg("big.jpg", 3000, 2000, false);
        File target = new File(folder.getRoot(), "small.jpg");

        ImageUtil.compressImageFile(source, target, 0, report);

        assertNull(reported[0]);
        BitmapFactory.Options result = bounds(target);
        assertEquals(ImageUtil.MAX_SIDE, result.outWidth);
        // The height keeps the 3:2 ratio, using integer division: MAX_SIDE × 2000 / 3000.
        assertEquals(ImageUtil.MAX_SIDE * 2000 / 3000, result.outHeight);
    }

    /** Legacy graphics scale and turn bitmaps without their pixels: the size is checked on a picture kept as it is. */
    @Test
    public void heavyPictureIsCompressedUnderTheMaxSize() throws IOException {
        File source = jpeg("heavy.jpg", 800, 600, true);
        // This precondition makes sure the source really is over the limit before compressing.
        assertTrue(source.length() > ImageUtil.MAX_SIZE);
        File target = new File(folder.getRoot(), "light.jpg");

        ImageUtil.compressImageFile(source, target, 0, report);

        assertNull(reported[0]);
        assertTrue(target.length() <= ImageUtil.MAX_SIZE);
    }

    @Test
    public void exifOrientationTurnsTheCompressedPicture() throws IOException {
        File source = jpeg("turned.jpg", 400, 200, false);
        ExifInterface exif = new ExifInterface(source.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        File target = new File(folder.getRoot(), "upright.jpg");

        int degree = ImageUtil.readRotateDegree(source);
        ImageUtil.compressImageFile(source, target, degree, report);

        // A 90° turn swaps the sides, so 400x200 comes out as 200x400.
        assertEquals(90, degree);
        BitmapFactory.Options result = bounds(target);
        assertEquals(200, result.outWidth);
        assertEquals(400, result.outHeight);
    }

    @Test
    public void unreadablePictureIsReportedByName() throws IOException {
        // As on a device: undecodable bytes give no bitmap (legacy graphics otherwise fake one).
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File source = folder.newFile("broken.jpg");
        FileOutputStream out = new FileOutputStream(source);
        out.write("not a picture".getBytes("UTF-8"));
        out.close();

        ImageUtil.compressImageFile(source, new File(folder.getRoot(), "out.jpg"), 0, report);

        // Only the file name is reported, not the full path.
        assertEquals("broken.jpg", reported[0]);
    }
}
