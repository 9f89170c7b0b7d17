/*
 * Lets a user pick up to nine photos, crop and compress them, upload each one, and then submit the
 * uploaded image records for the homework and class ids taken from the intent. Picking goes
 * through a permission request and MultiImageSelector, then PictureCorpActivity with request code
 * 5. The returned paths are compressed on a background thread into the app's external files folder
 * and registered in the static status. Publishing starts an upload, on the UI thread, for each
 * photo that is not yet uploaded, while a worker thread polls the shared upload states for up to
 * 15 seconds before sending the final request. The static status, the results path list and the
 * photo grid are kept in the same order, index by index.
 */
package com.selroro.commonweal.ui.homework;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.UploadPhotoObject;
import com.selroro.commonweal.bean.WebPhotoObject;
import com.selroro.commonweal.event.RefreshPageData;
import com.selroro.commonweal.network.Exception.OverallException;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.ImageUtil;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.commonweal.ui.photo.MultiImageSelector;
import com.selroro.commonweal.ui.photo.PictureCorpActivity;
import com.selroro.commonweal.widgets.flowlayout.FlowLayout;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeWorkCommitActivity extends BaseActivity {
    /**
     * Upload states stored in PhotoUploadResult.result. A new result starts at PHOTO_STATUS_NONE,
     * uploads move it to UPLOADING and then to UPLOADED or FAILED, and publishing needs every
     * photo at UPLOADED.
     */
    public static final int PHOTO_STATUS_NONE = 0;
    public static final int PHOTO_STATUS_UPLOADING = 1;
    public static final int PHOTO_STATUS_UPLOADED = 2;
    public static final int PHOTO_STATUS_FAILED = 3;

    /**
     * Shared by the UI thread, the compression thread and the upload callbacks. Because it is
     * static it outlives this activity instance, which is why startAction clears it before
     * anything is shown.
     */
    public static ActivityStatus status = new ActivityStatus();//产品照片
    @BindView(R.id.pub_picture_add)
    FlowLayout pictureFlw;//产品照片
    @BindView(R.id.iv_titlebar_back)
    ImageView ivTitlebarLeft;//标题栏返回按钮
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;//标题栏标题
    @BindView(R.id.tv_titlebar_right)
    TextView tvTitlebarRight;//标题栏右边按钮
    private int width;
    private int height;
    /**
     * Source paths in the same order as status.photos. Deleting a tile removes the same index from
     * both. The list is also handed to the selector as the current choice and to the cropper for
     * preview.
     */
    private ArrayList<String> results = new ArrayList<>();//拍照结果保存
    private ArrayList<String> mSelectPath;

    private LayoutInflater inflater;
    private ImageView btn_delete_pic;
    /**
     * Set by the compression callback and reset to null before each processing run. onPublishClick
     * only sends the request while it is still null; otherwise it shows the reselect dialog.
     */
    private String fName;//压缩图片的名字

    private ProgressDialog progressDialog = null;
    String homeWrokId="";
    String classId="";
    @Override
    protected int setContentLayout() {
        return R.layout.activity_commit_work_layout;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        // getStringExtra returns null when an extra is absent, and these values go straight into
        // upLoadProduct.
        homeWrokId=getIntent().getStringExtra("student_homework_id");
        classId=getIntent().getStringExtra("class_id");
        // Clears the static state left by any earlier instance, so a new screen starts with no
        // photos.
        status.photoResults.clear();
        status.photos.clear();
        initFlw();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }
    /**
     * 初始化拍照等等Flw
     */
    private void initFlw() {
        inflater = LayoutInflater.from(this);//拍照组件
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The width sizes each tile as a square a third of the screen wide; for example, 1080 px
        // gives 360 px tiles.
        width = windowManager.getDefaultDisplay().getWidth();//获取屏幕宽度
        height = windowManager.getDefaultDisplay().getHeight();//获取屏幕高度
        pictureFlw = (FlowLayout) findViewById(R.id.pub_picture_add);
        View vGroup = inflater.inflate(R.layout.item_picture_layout, null);
        vGroup.setLayoutParams(new RelativeLayout.LayoutParams(width / 3, width / 3));
        ImageView defualtImg = (ImageView) vGroup.findViewById(R.id.item_picture_imv);
        defualtImg.setImageResource(R.drawable.tianjiazhaopian);
        //默认的图片加号按钮的点击监听
        defualtImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAppendPhoto();
            }
        });
        // At first the grid holds only the add tile. addPictureFile later removes it and rebuilds
        // all tiles.
        pictureFlw.addView(vGroup);
    }

    /**
     * 初始化标题栏按钮
     */
    private void initView() {
        //标题栏返回按钮监听
        ivTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation only when photos have been chosen. Confirming finishes the
                // screen; cancelling keeps it open.
                if (results.size() > 0) {
                    View vGroup = inflater.inflate(R.layout.ispublich_dialog_layout, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(HomeWorkCommitActivity.this);
                    builder.setView(vGroup);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                } else {
                    finish();
                }
            }
        });

        //标题栏发表按钮监听
        tvTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once to block double submits. It is enabled again by the early
                // returns in onPublishClick, by a timed-out wait and by the publish callback.
                tvTitlebarRight.setClickable(false);
                onPublishClick();
            }
        });
    }


    /***
     * 添加图片
     **/
    public void addPictureFile(final ActivityStatus status) {
        // Rebuilds the whole grid on every change instead of patching it, so tile labels and
        // captured indexes always match the current lists.
        pictureFlw.removeAllViews();//清空已显示的图片
        // Pixel size used as Glide's decode size, which is separate from the on-screen tile size
        // of width/3.
        int photoSize = getResources().getDimensionPixelSize(R.dimen.pub_work_image_size);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        for (int i = 0; i < status.photos.size(); i++) {
            View vGroup = inflater.inflate(R.layout.item_picture_layout, null);
            vGroup.setLayoutParams(new RelativeLayout.LayoutParams(width / 3, width / 3));
            btn_delete_pic = (ImageView) vGroup.findViewById(R.id.btn_delete_pic);
            if (i < status.photos.size()) {
                final PhotoObject photo = status.photos.get(i);
                btn_delete_pic.setVisibility(View.VISIBLE);
                // The index captured for the listeners is valid only until the next change. Each
                // change rebuilds the grid with fresh indexes: deleting index 1 of 3 removes it
                // from photos, photoResults and results, and the former index 2 becomes index 1.
                final int j=i;
                btn_delete_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoObject photo = status.photos.remove(j);
                        status.photoResults.remove(photo);
                        results.remove(j);
                        addPictureFile(status);
                    }
                });
                ImageView mPhoto = (ImageView) vGroup.findViewById(R.id.item_picture_imv);
                mPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击图片浏览的监听
                        Intent intent = new Intent();
                        intent.setClass(HomeWorkCommitActivity.this, PictureCorpActivity.class);
                        // Opens the cropper in preview mode at this index with request code 5. Its
                        // result replaces the whole list and compresses every photo again.
                        intent.putExtra("from_where", 1);
                        intent.putExtra("caeraList", results);
                        intent.putExtra("picIndex", j);
                        intent.putExtra("isPreview", 1);
                        startActivityForResult(intent, 5);
                    }
                });
                // 异步设置图像
                if (photo.filePath != null) {
                    Glide.with(getApplicationContext()).load(photo.filePath).asBitmap().centerCrop()
                            .override(photoSize, photoSize)
                            .into(mPhoto);
                    TextView number = (TextView) vGroup.findViewById(R.id.item_picture_num);
                    // Labels are 1-based, so index 0 shows "图 1".
                    number.setText("图 " + (i + 1));
                    pictureFlw.addView(vGroup);
                }
            }
        }
        //图片最多能加九张
        if (status.photos.size() < 9) {
            View vGroup = inflater.inflate(R.layout.item_picture_layout, null);
            ImageView mPhoto = (ImageView) vGroup.findViewById(R.id.item_picture_imv);
            vGroup.setLayoutParams(new RelativeLayout.LayoutParams(width / 3, width / 3));
            mPhoto.setImageResource(R.drawable.tianjiazhaopian);
            //默认的图片加号按钮的点击监听
            mPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoAppendPhoto();
                }
            });
            pictureFlw.addView(vGroup);
        }
    }

    /**
     * 添加图片
     **/
    private void gotoAppendPhoto() {
        pickImage();
    }

    /**
     * 图片选择
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The selector's result replaces all current state and immediately opens the cropper with
        // every chosen path. Nothing appears in the grid until the cropper returns.
        if (requestCode == MultiImageSelector.REQUEST_IMAGE && resultCode == RESULT_OK) {
            // 获取返回的图片列表
            mSelectPath = intent.getStringArrayListExtra("select_result");
            status.photoResults.clear();
            status.photos.clear();
            results.clear();
            results.addAll(mSelectPath);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("caeraList", results);
            Intent cropIntent = new Intent(this, PictureCorpActivity.class);
            cropIntent.putExtras(bundle);
            startActivityForResult(cropIntent, 5);
        }
        //图片裁剪返回
        if (requestCode == 5 && resultCode == RESULT_OK) {
            // 获取返回的图片列表
            mSelectPath = intent.getStringArrayListExtra("caeraList");
            status.photoResults.clear();
            status.photos.clear();
            results.clear();
            results.addAll(mSelectPath);
            fName = null;
            // With -1, processPhotos appends every path in order. Any other index recompresses
            // that one path and updates the existing entry in place.
            processPhotosAsync(results, -1);//-1代表结果是增量，所以要遍历
        }
    }

    /**
     * 压缩处理
     **/
    private void processPhotosAsync(final ArrayList<String> photoPaths, final int replaceIndex) {
        // The field is reused for each run, so any dialog from an earlier run is dismissed before
        // a new one is created. onDestroy also dismisses it.
        if (progressDialog != null)
            progressDialog.dismiss();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在读取图片");
        progressDialog.show();
        // Compression runs off the main thread. The grid refresh queued inside processPhotos is
        // posted before this dismiss, so it runs first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                processPhotos(photoPaths, replaceIndex);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    private void processPhotos(final ArrayList<String> photos, final int index) {
        // If any step throws, only a toast is shown. Photos appended before the failure stay in
        // status, but the grid is not redrawn.
        try {
            String result = null;
            if (index == -1) {
                for (String photo : photos) {
                    result = compressPhoto(photo);//压缩处理
                    appendPhoto(result);
                }
            } else {
                result = compressPhoto(photos.get(index));//压缩处理
                PhotoObject object = status.photos.get(index);
                object.fileName = new File(result).getName();
                object.filePath = result;
                status.photoResults.put(object, new PhotoUploadResult());
            }
            //压缩完毕后，要主线程添加图片
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addPictureFile(status);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.ToastUtil.showToast(HomeWorkCommitActivity.this, "加载图片时遇到错误，请重试...");
                }
            });
        }
    }

    private void appendPhoto(String photoPath) {
        // Caps the list at nine, so any paths after the ninth are skipped.
        if (status.photos.size() >= 9)
            return;
        PhotoObject object = new PhotoObject();//初始化值
        object.fileName = new File(photoPath).getName();
        object.filePath = photoPath;
        status.photos.add(object);
        // Each photo gets a fresh result at PHOTO_STATUS_NONE, so the next uploadPhotos call sends
        // it. PhotoObject declares no equals or hashCode, so each object is a distinct map key.
        status.photoResults.put(object, new PhotoUploadResult());
    }

    private String compressPhoto(String photoPath) {
        File sourceFile = new File(photoPath);//文件名
        String fileName = sourceFile.getName();
        // getExternalFilesDir gives a folder private to the app. The compressed copy keeps the
        // source file's name there.
        File targetFile = getExternalFilesDir("photo");//文件夹名
        targetFile.mkdirs();
        targetFile = new File(targetFile, fileName);
        //sourceFile 源文件 targetFile 压缩过之后的文件
        ImageUtil.compressImageFile(sourceFile, targetFile, ImageUtil.readRotateDegree(sourceFile), new ImageUtil.ResultFile() {

            @Override
            public void onResult(String fName) {
                HomeWorkCommitActivity.this.fName = fName;
            }
        });
        return targetFile.getAbsolutePath();
    }

    /**
     * 发表点击处理，处理产品照片
     **/
    private void onPublishClick() {
        //确保所有图片上传完毕然后发送发表请求，出错时提示错误来源
        // 压缩时返回了文件名，提醒用户重新选择图片
        if (status.photos.size() == 0) {
            AppUtils.ToastUtil.showToast(this, "必须添加至少一张照片");
            tvTitlebarRight.setClickable(true);
        } else {
            if (fName == null) {
                // 请求发布数据
                sendPublishRequestAsync();
            } else {
                // Nothing is sent here, so the button is re-enabled. Confirming the dialog removes
                // the first photo from all three lists, clears fName and redraws the grid, after
                // which publishing can be tried again.
                tvTitlebarRight.setClickable(true);
                View vGroup = inflater.inflate(R.layout.ispublich_dialog_layout, null);
                final TextView textView = (TextView) vGroup.findViewById(R.id.lv_dialog);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(vGroup);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 移除第一张图片
                        if (status.photos.size() > 0) {
                            PhotoObject photo = status.photos.remove(0);
                            status.photoResults.remove(photo);
                            results.remove(0);
                            fName = null;
                            addPictureFile(status);
                        }
                    }
                });
                if (status.photos.size() > 0) {
                    textView.setText("作品图片不符合要求，请重新选择");
                } else {
                    textView.setText("请添加作品图片");
                }
                builder.show();
            }
        }
    }

    /**
     * 请求发布数据
     **/
    private void sendPublishRequestAsync() {
        // A local dialog, separate from the field used while reading photos. It cannot be
        // dismissed by an outside touch, and it closes when the upload wait ends, not when the
        // final request finishes.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在上传图片...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                publishRequest();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * Returns true only if every listed photo is at UPLOADED; an empty list also gives true. It
     * expects each photo to have a map entry, which appendPhoto guarantees.
     */
    private boolean checkIsAllPhotoUploaded() {
        boolean result = true;
        for (PhotoObject photo : status.photos) {
            if (status.photoResults.get(photo).result != PHOTO_STATUS_UPLOADED)
                result = false;
        }
        return result;
    }

    private void publishRequest() {
        // Uploads start on the UI thread, and their callbacks update the states that the loop
        // below reads from this worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadPhotos();
            }
        });
        final long start = System.currentTimeMillis();
        // 等待所需上传的图片都上传成功，最长时间为15秒
        boolean allPhotoUploaded;
        long current;
        // Polls continuously until every photo is uploaded or more than 15000 ms have passed. For
        // example, if the last upload succeeds at 4 s, the loop ends then and publishing goes
        // ahead.
        do {
            allPhotoUploaded = checkIsAllPhotoUploaded();
            current = System.currentTimeMillis();
        } while (!allPhotoUploaded && (current - start <= 15000));
        // After success the final request is also posted to the UI thread. The button stays
        // disabled until that request's callback.
        if (allPhotoUploaded) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendPublishRequest();
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvTitlebarRight.setClickable(true);
                    AppUtils.ToastUtil.showToast(HomeWorkCommitActivity.this, "提交照片失败，请重试");
                }
            });
        }
    }

    /**
     * 产品照片资源追加到请求参数
     **/
    private void uploadPhotos() {
        // Sends only photos at NONE or FAILED. Photos already UPLOADED keep their stored result,
        // so a retry after a timeout resends only those not yet uploaded.
        for (PhotoObject photo : status.photos) {
            PhotoUploadResult result = status.photoResults.get(photo);
            if (result.result == PHOTO_STATUS_NONE || result.result == PHOTO_STATUS_FAILED)
                sendUploadPhotoRequest(photo);
        }
    }
    /**
     * Every file goes in a part named img_file with media type image/png, whatever its real
     * format.
     */
    private MultipartBody.Part filesToMultipartBodyParts(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        return MultipartBody.Part.createFormData("img_file", file.getName(), requestBody);
    }
    /**
     * 字符转化
     */
    private RequestBody convertToRequestBody(String param) {
        return RequestBody.create(MediaType.parse("text/plain"), param);
    }

    private void sendUploadPhotoRequest(final PhotoObject photo) {
        // Marked UPLOADING before the request, so a repeated uploadPhotos call does not send it
        // again.
        status.photoResults.get(photo).result = PHOTO_STATUS_UPLOADING;
        HttpManager httpManager = HttpManager.getInstance();
        RequestAPI requestAPI = httpManager.getRequest(RequestAPI.class);
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        // The uid part carries the user's getClassesid value, turned into text by string
        // concatenation. The token comes from the same user info.
        requestBodyMap.put("uid", convertToRequestBody("" + UserInfoManager.getUserInfo().getClassesid()));
        requestBodyMap.put("token",convertToRequestBody(UserInfoManager.getUserInfo().getToken()));
        MultipartBody.Part part=null;
        File file = new File(photo.filePath);
        if (file != null){
            part = filesToMultipartBodyParts(file);
        }
        HttpAppendUtils.appendParam(requestAPI.upLoadPhoto(requestBodyMap,part), new HttpResultSubscriber<UploadPhotoObject>() {
            @Override
            public void onSuccess(UploadPhotoObject data) {
                // A null payload counts as failure. The stored images are cleared so a later
                // toJson cannot read an older result.
                boolean success = false;
                if (data != null) {
                    PhotoUploadResult photoResult = status.photoResults.get(photo);
                    // Stores the returned image that toJson reads.
                    photoResult.result = PHOTO_STATUS_UPLOADED;
                    photoResult.normal = data.n;
                    success = true;
                }
                if (!success) {
                    PhotoUploadResult photoResult = status.photoResults.get(photo);
                    photoResult.result = PHOTO_STATUS_FAILED;
                    photoResult.normal = null;
                    photoResult.small = null;
                    photoResult.thumb = null;
                }
            }

            @Override
            public void _onError(int code, String errorMsg) {
                // One failed upload marks every photo in the map FAILED, including ones already
                // uploaded. The wait loop then cannot succeed and times out, and the next publish
                // uploads all photos again.
                Collection<PhotoObject> photos = status.photoResults.keySet();
                for (PhotoObject photo : photos) {
                    status.photoResults.get(photo).result = PHOTO_STATUS_FAILED;
                    status.photoResults.get(photo).normal = null;
                    status.photoResults.get(photo).small = null;
                    status.photoResults.get(photo).thumb = null;
                }
            }
        });
    }

    /**
     * 请求发布
     */
    private void sendPublishRequest() {
        // Builds one JSON object per photo, in grid order, from each photo's normal image through
        // toJson.
        JSONArray photosResults = new JSONArray();
        for (PhotoObject photo : status.photos)
            photosResults.put(status.photoResults.get(photo).toJson());
        String files = photosResults.toString();
        HttpManager httpManager = HttpManager.getInstance();
        RequestAPI requestAPI = httpManager.getRequest(RequestAPI.class);
        // The files argument is the JSON array text, for example [{"url":…,"w":…,"h":…}] for a
        // single photo.
        HttpAppendUtils.appendParam(requestAPI.upLoadProduct(homeWrokId, classId, files), new HttpResultSubscriber() {
            @Override
            public void onSuccess(Object data) {
                AppUtils.ToastUtil.showToast(HomeWorkCommitActivity.this, "提交成功");
                // Posts a RefreshPageData event so subscribers can reload, then closes this
                // screen.
                EventBus.getDefault().post(new RefreshPageData());
                finish();
            }

            @Override
            public void _onError(int code, String errorMsg) {
                // Re-enables publishing after any failure. OWN_ERROR shows nothing here; every
                // other code shows the server's message.
                tvTitlebarRight.setClickable(true);
                if (code==OverallException.OWN_ERROR){
                }else {
                    Toast.makeText(HomeWorkCommitActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key closes the screen at once, without the confirmation that the title
        // bar back button shows.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 选择拍照插件
     **/
    private void pickImage() {
        // Acp requests storage, phone-state and camera permissions together. The selector opens
        // only from onGranted; denial shows a toast.
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,//获取读写权限
                                Manifest.permission.READ_PHONE_STATE,//读取手机信息
                                Manifest.permission.CAMERA)//相机功能

                        .setDeniedMessage("访问相册需要读取手机存储权限和拍照权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        MultiImageSelector selector = MultiImageSelector.create(HomeWorkCommitActivity.this);
                        selector.showCamera(true);
                        // Allows up to nine images in multi mode with a camera option.
                        // origin(results) preselects the current paths, so the returned list is
                        // the complete new selection.
                        selector.count(9);
                        selector.multi();
                        selector.origin(results);
                        selector.start(HomeWorkCommitActivity.this, MultiImageSelector.REQUEST_IMAGE);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        AppUtils.ToastUtil.showToast(HomeWorkCommitActivity.this, "权限被拒绝");
                    }
                });
    }

    /**
     * Two structures kept in step: photos sets the display and upload order, and photoResults maps
     * each photo object to its upload state.
     */
    static class ActivityStatus {
        public ArrayList<PhotoObject> photos = new ArrayList<>();
        public HashMap<PhotoObject, PhotoUploadResult> photoResults = new HashMap<>();
    }

    /**
     * Used as a map key by object identity. fileName is filled in but is not read anywhere in this
     * class.
     */
    static class PhotoObject {
        public String fileName = "";
        public String filePath = "";
    }

    /**
     * result holds one of the PHOTO_STATUS_* values. normal is set by a successful upload, while
     * small and thumb are only ever cleared.
     */
    static class PhotoUploadResult {
        public int result = 0;
        public WebPhotoObject normal = null;
        public WebPhotoObject small = null;
        public WebPhotoObject thumb = null;

        /**
         * Reads only the normal image's url, w and h. A JSONException is printed and the partly
         * filled object is returned.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("url", normal.url);
                json.put("w", normal.w);
                json.put("h", normal.h);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            return json;
        }
    }
}
