/*
 * Lets the user step through a list of picture paths and replace any of them with a cropped copy.
 * startAction clamps the start index and calls showPicture. showPicture decodes the current path
 * into the crop view and updates the counter and the prev and next buttons; prev and next move
 * index and call it again. crop writes the framed part to a new cache file and puts its path in
 * the list at index, so the list returned on confirm keeps the original order.
 */
package com.selroro.commonweal.ui.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selroro.commonweal.R;
import com.selroro.commonweal.tools.ImageUtil;
import com.selroro.commonweal.widgets.CropImageView;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.tools.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 图片裁剪: shows the pictures of the "caeraList" extra one at a time, starting at "picIndex". 裁剪
 * saves the framed part as a new file in place of the shown picture; 完成 returns the list under
 * "caeraList". Back returns nothing, so the caller keeps its pictures.
 */
public class PictureCorpActivity extends BaseActivity {
    /**
     * Key of both the list passed in and the list returned.
     */
    private static final String EXTRA_LIST = "caeraList";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.crop_view)
    CropImageView cropView;
    @BindView(R.id.tv_prev)
    TextView tvPrev;
    @BindView(R.id.tv_crop)
    TextView tvCrop;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * The paths shown and returned; crop replaces entries in place.
     */
    ArrayList<String> pictures;
    /**
     * Kept within 0 to size-1: clamped at start, and prev and next are disabled at the two ends.
     */
    int index;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_picture_corp;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        pictures = getIntent().getStringArrayListExtra(EXTRA_LIST);
        if (pictures == null || pictures.isEmpty()) {
            // A missing or empty list closes the screen at once without a result.
            finish();
            return;
        }
        // E.g. picIndex 7 with three pictures opens the third, and -1 opens the first.
        index = Math.max(0, Math.min(getIntent().getIntExtra("picIndex", 0), pictures.size() - 1));
        showPicture();
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.tv_prev, R.id.tv_crop, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                Intent data = new Intent();
                data.putStringArrayListExtra(EXTRA_LIST, pictures);
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.tv_prev:
                index--;
                showPicture();
                break;
            case R.id.tv_next:
                index++;
                showPicture();
                break;
            case R.id.tv_crop:
                crop();
                break;
            default:
                break;
        }
    }

    private void showPicture() {
        title.setText((index + 1) + "/" + pictures.size());
        tvPrev.setEnabled(index > 0);
        tvNext.setEnabled(index < pictures.size() - 1);
        // Each move decodes the file again; nothing is kept between pictures.
        cropView.setImageBitmap(decode(pictures.get(index)));
    }

    /**
     * The crop is written upright as JPEG into the cache folder, so it carries no rotation of its
     * own.
     */
    private void crop() {
        // Null means there is nothing to crop, and the list stays as it is.
        Bitmap bitmap = cropView.getCroppedBitmap();
        if (bitmap == null) {
            return;
        }
        // A new name for each crop, so an earlier crop of the same picture is not overwritten.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // On a write failure the list keeps the old path for this picture.
            AppUtils.ToastUtil.showToast(this, "裁剪失败");
            return;
        }
        // The new path replaces the old one and is decoded again, so a further crop works on the
        // cropped picture.
        pictures.set(index, file.getPath());
        showPicture();
    }

    /**
     * Decodes at most about 2048 px per side and turns the picture as its EXIF orientation says.
     */
    static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // inSampleSize doubles until the longer side fits: for 5000 x 3000, 5000/2 is 2500, still
        // too big, and 5000/4 is 1250, so it decodes at 1250 x 750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int degree = ImageUtil.readRotateDegree(new File(path));
        // Without a rotation, or when decoding failed, the decoded result is returned as is.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A rotation of 90 or 270 swaps width and height in the new bitmap; the true flag filters
        // the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
