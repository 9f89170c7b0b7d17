/*
 * Keeps a host screen's list of image file paths in step with what the user picks, shoots, crops
 * or deletes. Dialogs lead to the camera or the gallery, and the results come back only through
 * processActivityResult, which the host must forward its activity results to. The result is
 * compressed into a local file, optionally after a crop, and that file's path is appended to the
 * list. ImageUtil's last-photo file is the state that links each launch to the later result. The
 * host supplies the live list through SupportPhotos and must itself be an Activity or a support
 * Fragment.
 */
package com.selroro.commonweal.tools;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.util.List;

/**
 * 进行图片的选择处理
 */
public class PhotoHandler {

    /**
     * Request codes passed to startActivityForResult and matched again in processActivityResult,
     * so the host must hand them back unchanged.
     */
    public final static int FILECHOOSER_RESULTCODE = 111;
    public final static int CAPTRUER_RESULTCODE = 112;
    public final static int CUTTING_RESULTCODE = 113;

    /**
     * Item positions become the "which" value: 0 takes a photo, 1 opens the gallery and 2 cancels.
     */
    private static String[] sCaptureMenuList = {"拍照", "从相册选择", "取消"};
    /**
     * Position 0 deletes and position 1 cancels.
     */
    private static String[] sDeleteMenuList = {"删除", "取消"};

    /**
     * getPhotos must return the host's live, mutable list, because adding and deleting change it
     * in place; refreshPhotos is called after a deletion so the host can redraw.
     */
    public interface SupportPhotos {
        List<String> getPhotos();

        boolean refreshPhotos();
    }

    /**
     * The host object, which the launch and context code also casts to Activity or Fragment.
     */
    SupportPhotos context = null;
    /**
     * The dialog currently shown, if any; dismissDialog clears it before a new one is built.
     */
    AlertDialog dialog = null;

    public PhotoHandler(SupportPhotos context) {
        this.context = context;
    }

    /**
     * A Fragment host gives its activity, which is null while the fragment is detached; any other
     * host type throws.
     */
    private Context getContext() {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof Fragment) {
            return ((Fragment) context).getActivity();
        } else {
            throw new RuntimeException("context must be an Activity or a Fragment");
        }
    }

    /**
     * Appends as is, with no duplicate check and no copying of the file.
     */
    public void add(String path) {
        context.getPhotos().add(path);
    }

    /**
     * An index at or past the list size returns with nothing changed; otherwise the file is
     * deleted and then the entry is removed, whether or not the file deletion succeeded.
     */
    public void deletePhotoAt(int n) {
        List<String> photos = context.getPhotos();
        if (n >= photos.size()) {
            String.format("photos index(%d) is large than photo index(%d)", n, photos.size());
            return;
        }
        String path = photos.get(n);
        File file = new File(path);
        file.delete();
        photos.remove(n);
    }

    /**
     * Deletes each listed file, then empties the list.
     */
    public void deletePhotoAll() {
        for (String path : context.getPhotos()) {
            File file = new File(path);
            file.delete();
        }
        context.getPhotos().clear();
    }

    //相册
    public void gotoPhoto() {
        // The picked content URI comes back in the FILECHOOSER_RESULTCODE branch; a host that is
        // neither Activity nor Fragment launches nothing.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(Intent.createChooser(i, "选择文件"), FILECHOOSER_RESULTCODE);
        } else if (context instanceof Fragment) {
            ((Fragment) context).startActivityForResult(Intent.createChooser(i, "选择文件"), FILECHOOSER_RESULTCODE);
        }
    }

    //拍照
    public void gotoCapture() {
        // Recording the target file as the last photo lets the capture and crop branches find it
        // after the camera returns.
        File saveFile = ImageUtil.createTmpImageFilePath(getContext());
        ImageUtil.setLastPhotoFile(saveFile);
        Uri saveUri;
        // From API 24 on, file URIs may not be handed to other apps, so a FileProvider content URI
        // is used; older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            saveUri = FileProvider.getUriForFile(getContext(), "com.app.meiyuan.fileProvider", ImageUtil.lastPhotoFile());
        } else {
            saveUri = Uri.fromFile(ImageUtil.lastPhotoFile());
        }
        // create Intent to take a picture and return control to the calling application
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image into this file instead of returning a
        // thumbnail in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, saveUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, CAPTRUER_RESULTCODE);
        } else if (context instanceof Fragment) {
            ((Fragment) context).startActivityForResult(intent, CAPTRUER_RESULTCODE);
        }
    }

    /**
     * Same as passing false, so results are compressed without cropping.
     */
    public void processActivityResult(int requestCode, int resultCode, Intent data) {
        processActivityResult(requestCode, resultCode, data, false);
    }

    /**
     * When saltContent is true, picked or captured images go through the crop screen first and are
     * only added on CUTTING_RESULTCODE. Any result other than RESULT_OK is ignored.
     */
    public void processActivityResult(int requestCode, int resultCode, Intent data, boolean saltContent) {
        //是否选择图片
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FILECHOOSER_RESULTCODE: {
                    if (data == null) {
                        break;
                    }
                    final Uri originUri = data.getData();
                    if (originUri == null) {
                        return;
                    }

                    //不裁剪，直接压缩保存
                    if (!saltContent) {
                        // No crop: the picked image is compressed into a new temp file and that
                        // path is added.
                        File resultFile = ImageUtil.createTmpImageFilePath(getContext());
                        ImageUtil.compressImageUri(getContext(), originUri, resultFile);
                        context.getPhotos().add(resultFile.getAbsolutePath());
                        break;
                    }

                    //设置保存路径
                    Activity activity = null;
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    } else if (context instanceof Fragment) {
                        activity = ((Fragment) context).getActivity();
                    }

                    // The activity is null when a fragment host is detached, and then the pick is
                    // dropped.
                    if (activity != null) {
                        // The pick is first copied into a local temp file and recorded as the last
                        // photo, so the crop works on a file this app owns and the crop branch
                        // later reads that same file.
                        File saveFile = ImageUtil.createTmpImageFilePath(activity);
                        ImageUtil.compressImageUri(activity, originUri, saveFile);
                        ImageUtil.setLastPhotoFile(saveFile);
                        Uri saveUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            saveUri = FileProvider.getUriForFile(activity, "com.app.meiyuan.fileProvider", saveFile);
                        } else {
                            saveUri = Uri.fromFile(saveFile);
                        }
                        startPhotoZoom(saveUri);
                    }
                    break;
                }
                case CAPTRUER_RESULTCODE: {
                    //不裁剪，直接压缩保存
                    if (!saltContent) {
                        // No crop: the photo's rotation is read, a compressed copy with that
                        // rotation is written to the cache dir under the same file name, and that
                        // path is added right away without waiting for the callback.
                        File resultFile = ImageUtil.lastPhotoFile();
                        int photoDegree = ImageUtil.readRotateDegree(resultFile);
                        File saveFile = new File(getContext().getCacheDir(), resultFile.getName());
                        ImageUtil.compressImageFile(resultFile, saveFile, photoDegree, new ImageUtil.ResultFile() {
                            @Override
                            public void onResult(String filePath) {
                            }
                        });
                        context.getPhotos().add(saveFile.getAbsolutePath());
                        break;
                    }
                    // Crop path: the captured file is sent to the crop screen, which writes back
                    // into it.
                    Uri saveUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        saveUri = FileProvider.getUriForFile(getContext(), "com.app.meiyuan.fileProvider", ImageUtil.lastPhotoFile());
                    } else {
                        saveUri = Uri.fromFile(ImageUtil.lastPhotoFile());
                    }
                    startPhotoZoom(saveUri);
                    break;
                }

                //裁剪后图片处理
                case CUTTING_RESULTCODE: {
                    // The crop output was written into the last photo file through EXTRA_OUTPUT,
                    // so it gets the same rotate-and-compress step; with no recorded file nothing
                    // is added.
                    final File file = ImageUtil.lastPhotoFile();
                    if (file != null) {
                        int photoDegree = ImageUtil.readRotateDegree(file);
                        File resultFile = new File(getContext().getCacheDir(), file.getName());
                        ImageUtil.compressImageFile(file, resultFile, photoDegree, new ImageUtil.ResultFile() {
                            @Override
                            public void onResult(String filePath) {
                            }
                        });
                        context.getPhotos().add(resultFile.getAbsolutePath());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Asks the system crop activity for a square crop, aspect 1:1, scaled to 100 by 100 pixels,
     * and the result returns as CUTTING_RESULTCODE.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        File saveFile = ImageUtil.lastPhotoFile();
        // The input may be a content URI from FileProvider, so the crop app needs read permission
        // on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //将存储图片的uri读写权限授权给剪裁工具应用
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (saveFile != null) {
            // Sending the output to the last photo file makes the cropped image replace the file
            // that the CUTTING_RESULTCODE branch reads.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(saveFile));
        }

        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", true);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, CUTTING_RESULTCODE);
        } else if (context instanceof Fragment) {
            ((Fragment) context).startActivityForResult(intent, CUTTING_RESULTCODE);
        }
    }

    /**
     * Any dialog already open is closed first, so only one is tracked at a time.
     */
    public void showCaptureImageDialog(final int index) {
        dismissDialog();
        dialog = new AlertDialog.Builder(getContext())
                .setItems(sCaptureMenuList, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        onCaptureImageDialogClick(index, which);
                    }
                })
                .create();
        dialog.show();
    }

    private void onCaptureImageDialogClick(int index, int which) {

        // The dialog is closed before acting, so a new screen or a permission prompt does not open
        // on top of it.
        dismissDialog();
        switch (which) {
            //拍照
            case 0:
                // The camera starts only after storage, phone-state and camera permissions are all
                // granted; on denial nothing happens.
                Acp.getInstance(getContext()).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        , Manifest.permission.READ_PHONE_STATE
                                        , Manifest.permission.CAMERA)
                                .setDeniedMessage("访问相册需要读取手机存储权限和拍照权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                .build()
                        , new AcpListener() {
                            @Override
                            public void onGranted() {
                                gotoCapture();
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                            }
                        });
                break;
            //相册
            case 1:
                gotoPhoto();
                break;
            case 2:
                break;
        }
    }

    public void showDeleteImageDialog(final int index) {
        dismissDialog();
        dialog = new AlertDialog.Builder(getContext()).setItems(sDeleteMenuList, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                onDeleteImageDialogClick(index, which);
            }
        }).create();
        dialog.show();
    }

    /**
     * Deleting removes both the file and the list entry, then asks the host to refresh its
     * display.
     */
    private void onDeleteImageDialogClick(int index, int which) {
        dismissDialog();
        switch (which) {
            case 0:
                deletePhotoAt(index);
                context.refreshPhotos();
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    /**
     * The reference is cleared even when the dialog is not showing, so the next dialog starts
     * fresh.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
