/*
 * Shows and edits a student's profile: on start it fetches the profile from the server, merges the
 * reply into the cached UserInfo through UserInfoManager and fills the views, falling back to the
 * cached copy when the request fails. Tapping the avatar asks for camera and storage permissions
 * and offers camera or album in an action sheet. onActivityResult then routes the image through a
 * system crop activity by request code, shows the cropped result, uploads it and saves the
 * returned URL with stuChangeInfo. Birthday edits go through a date picker and the same
 * stuChangeInfo call, whose success posts RefreshStuInfoEvent and reloads the profile. tempFile
 * and resultFile carry image paths between these steps and are kept in the instance state.
 */
package com.selroro.commonweal.ui.lesson.student;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.UploadAvatarResult;
import com.selroro.commonweal.bean.UserInfo;
import com.selroro.commonweal.event.RefreshStuInfoEvent;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.commonweal.ui.account.ChangeStuDataActivity;
import com.selroro.commonweal.ui.account.ChangeStuGenderActivity;
import com.selroro.commonweal.ui.account.SelectClassAddActivity;
import com.selroro.commonweal.ui.account.SettingActivity;
import com.selroro.commonweal.widgets.CustomDatePicker;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.images.ImageUtils;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 孩子资料
 */
public class StudentInformationActivity extends BaseActivity implements ActionSheet.ActionSheetListener {
    @BindView(R.id.info_header_view)
    View topHeaderView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_icon_mine)
    CircleImageView ivIconMine;
    @BindView(R.id.tv_stu_name)
    TextView tvStuName;
    @BindView(R.id.tv_stu_gender)
    TextView tvStuGender;
    @BindView(R.id.tv_stu_birthday)
    TextView tvStuBirthday;
    @BindView(R.id.tv_user_id)
    TextView tvStuMobile;
    //学校信息
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    //班级信息
    @BindView(R.id.tv_class_name)
    TextView tvClassName;

    /**
     * Set from the school info in showUserInfo; stays empty until a profile with school info has
     * been shown.
     */
    String schoolid = "";
    private int statusHeight;           //状态栏高度
    /**
     * Built in initDatePicker, which startAction runs, so it exists before any birthday click can
     * reach onClick.
     */
    private CustomDatePicker customDatePicker;

    /**
     * Camera output target, created fresh in onOtherButtonClick before either source is launched
     * and read again when the camera result arrives.
     */
    File tempFile;
    /**
     * Crop output file, created in cropPhoto and uploaded once the crop returns RESULT_OK.
     */
    File resultFile;
    /**
     * The three request codes let onActivityResult tell which step of the pick, crop and upload
     * chain has returned.
     */
    private final int CAMERA_REQUEST_CODE = 100;//相机请求
    private final int ALBUM_REQUEST_CODE = 101;//相册请求
    private final int CROP_REQUEST_CODE = 102;//裁剪请求

    /**
     * The file paths are restored first, because the activity can be recreated while the camera or
     * crop screen is in front, and the result handler then still needs them.
     */
    @Override
    protected void startAction(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            tempFile = (File) savedInstanceState.getSerializable("temp_file");
            resultFile = (File) savedInstanceState.getSerializable("result_file");
        }
        setScreenView();
        getPersonaldata();
        initDatePicker();
    }

    /**
     * Pairs with the restore in startAction; File is Serializable, so both paths survive
     * recreation under the same keys.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("temp_file", tempFile);
        outState.putSerializable("result_file", resultFile);
    }

    private void setScreenView() {
        statusHeight = AppUtils.ScreenUtil.getStatusHeight(this);
        //代码改变topHeaderView的顶部margin
        RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) topHeaderView.getLayoutParams();
        // Pushes the header below the status bar by giving it a top margin equal to the status bar
        // height.
        headerLayoutParams.setMargins(0, statusHeight, 0, 0);
    }

    /**
     * One handler serves every bound view; paramsMap stays null for screens that get no extras.
     */
    @OnClick({R.id.iv_icon_mine, R.id.iv_back, R.id.iv_setting, R.id.tv_stu_name, R.id.tv_stu_gender, R.id.tv_stu_birthday
            , R.id.tv_stu_mobile, R.id.tv_school_name, R.id.tv_class_name})
    public void onClick(View v) {
        Map<String, String> paramsMap = null;
        switch (v.getId()) {
            default:
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_icon_mine:
                // The action sheet is shown only when all three permissions are granted; a denial
                // only shows a toast.
                Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .setDeniedMessage("需要摄像头和文件读写权限，" +
                                        "如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                // The activity is the listener, so onOtherButtonClick gets index 0
                                // for the first extra button (camera) and 1 for the second
                                // (album).
                                ActionSheet.createBuilder(StudentInformationActivity.this, getSupportFragmentManager())
                                        .setCancelButtonTitle("取 消")
                                        .setOtherButtonTitles("相  机", "相  册")
                                        .setCancelableOnTouchOutside(true).setListener(StudentInformationActivity.this).show();
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                AppUtils.ToastUtil.showToast(StudentInformationActivity.this, "需要摄像头使用权限才能正常使用该功能");
                            }
                        });
                break;
            case R.id.iv_setting:
                startActivity(SettingActivity.class, paramsMap, null);
                break;
            case R.id.tv_class_name:
                startActivity(SelectClassAddActivity.class, paramsMap, null);
                break;
            case R.id.tv_stu_birthday:
                // 日期格式为yyyy-MM-dd
                customDatePicker.show(tvStuBirthday.getText().toString().trim() + " 00:00");
                break;
            case R.id.tv_stu_gender:
                paramsMap = new HashMap<>();
                paramsMap.put("title", "性别");
                // The current label is passed on so the gender screen can start from it.
                paramsMap.put("stuGender", tvStuGender.getText().toString().trim());
                startActivity(ChangeStuGenderActivity.class, paramsMap, null);
                break;
            case R.id.tv_stu_name:
                paramsMap = new HashMap<>();
                paramsMap.put("information_title", "姓名");
                // The type key tells the shared edit screen which field it is changing, and the
                // current name seeds its input.
                paramsMap.put("information_type", "student_name");
                paramsMap.put("information_content", tvStuName.getText().toString().trim());
                startActivity(ChangeStuDataActivity.class, paramsMap, null);
                break;
        }
    }

    /**
     * Without a network it returns early and leaves the views as they are. On success the reply is
     * merged into the cache and then shown; on error the cached copy is shown instead.
     */
    public void getPersonaldata() {
        if (!AppUtils.NetUtils.isNetAvailable(this)) {
            AppUtils.ToastUtil.showToast(this, "网络不可用");
            return;
        }
        showProgressDialog();
        HttpAppendUtils.appendParam(HttpManager.getInstance().getRequest(RequestAPI.class).stuInformation("2"), new HttpResultSubscriber<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                dismissProgressDialog();
                updateUserInfo(userInfo);
                showUserInfo(userInfo);
            }

            @Override
            public void _onError(int code, String error) {
                dismissProgressDialog();
                UserInfo userInfo = UserInfoManager.getUserInfo();
                showUserInfo(userInfo);
            }
        });
    }

    /**
     * Copies selected fields onto the cached UserInfo and saves it. Class and school info are
     * replaced only when the reply has them, so a reply without them keeps the cached values. It
     * assumes a cached UserInfo exists, because oldUserInfo is used without a null check.
     */
    private void updateUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        UserInfo oldUserInfo = UserInfoManager.getUserInfo();
        oldUserInfo.setAvatar(userInfo.getAvatar());
        oldUserInfo.setSname(userInfo.getSname());
        oldUserInfo.setBirthday(userInfo.getBirthday());
        // The cached mobile is taken from the reply's umobile field.
        oldUserInfo.setMobile(userInfo.getUmobile());
        oldUserInfo.setMother_mobile(userInfo.getMother_mobile());
        oldUserInfo.setFather_mobile(userInfo.getFather_mobile());
        if (userInfo.getClassesinfo() != null) {
            oldUserInfo.setClassesinfo(userInfo.getClassesinfo());
        }
        if (userInfo.getSchoolinfo() != null) {
            oldUserInfo.setSchoolinfo(userInfo.getSchoolinfo());
        }
        oldUserInfo.setGenderid(userInfo.getGenderid());
        UserInfoManager.saveUserInfo(oldUserInfo);
    }

    /**
     * A null profile leaves the views untouched. School name and schoolid change only when school
     * info is present, so without it the previous values remain.
     */
    public void showUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // Falls back to the launcher icon when the avatar URL fails to load.
        Glide.with(getBaseContext()).load(userInfo.getAvatar()).error(getResources().getDrawable(R.mipmap.ic_launcher)).into(ivIconMine);
        tvStuName.setText(userInfo.getSname());
        // Formats the birthday as yyyy-MM-dd, the same date format the picker click appends "
        // 00:00" to.
        tvStuBirthday.setText(AppUtils.TimeUtil.timeStampFormat(userInfo.getBirthday(), "yyyy-MM-dd"));
        tvStuMobile.setText(userInfo.getUmobile());
        //班级信息
        userInfo.getClassesinfo();
        if (userInfo.getSchoolinfo() != null) {
            tvSchoolName.setText(userInfo.getSchoolinfo().getSname());
            schoolid = userInfo.getSchoolinfo().getSchoolid();
        }
        // A genderid of 0 shows the first label, and any other value shows the second.
        if (userInfo.getGenderid() == 0) {
            tvStuGender.setText("男");
        } else {
            tvStuGender.setText("女");
        }
    }

    /**
     * The picker allows dates from 1970-01-01 up to the current minute. The handler writes only
     * the date part into the view before the request is sent, so the view changes before the
     * server confirms.
     */
    private void initDatePicker() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time, long timestamps) {
                tvStuBirthday.setText(time.split(" ")[0]);
                // 毫秒转为秒
                modifyTimeAndPhoto(timestamps / 1000L + "", "");
            }
        }, "1970-01-01 00:00", now);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }

    /**
     * Runs on the main thread, so the reload can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(RefreshStuInfoEvent finishEvent) {//收到刷新事件后重新获取资料
        getPersonaldata();
    }

    /**
     * 从相机获取图片
     */
    private void getPicFromCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) { // 适配安卓7.0
            cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, "com.selroro.commonweal.fileProvider", tempFile));
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile)); // 传递路径
        }
        startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
    }

    /**
     * 从相册获取图片
     */
    private void getPicFromAlbm() {
        // The picked image comes back as a content Uri in data.getData(), which onActivityResult
        // passes straight to the crop step.
        Intent albmIntent = new Intent(Intent.ACTION_PICK);
        albmIntent.setType("image/*");
        startActivityForResult(albmIntent, ALBUM_REQUEST_CODE);
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    private void cropPhoto(Uri uri) {
        // Each crop gets a new output file named with the current milliseconds. A failure to
        // create it is only printed, and the crop still starts.
        resultFile = new File(
                Environment.getExternalStorageDirectory() + File.separator + "photos" + System.currentTimeMillis() + ".jpg");
        if (!resultFile.exists()) {
            try {
                resultFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The read and write grants let the crop app open content Uris from FileProvider or the
        // album. The extras ask for a 1:1 crop scaled to 300x300, and return-data asks for the
        // bitmap in the result extras while EXTRA_OUTPUT also names resultFile.
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cropIntent.setDataAndType(uri, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 300);
        cropIntent.putExtra("outputY", 300);
        cropIntent.putExtra("return-data", true);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(resultFile));
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(cropIntent, CROP_REQUEST_CODE);
    }

    /**
     * Chains the steps: a camera or album result starts the crop, and a crop result shows the
     * image and uploads it. A non-OK result at any step ends the chain. The camera branch rebuilds
     * the same kind of Uri that getPicFromCamera passed, chosen by the same API 24 check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE: // 相机请求码
                if (resultCode == Activity.RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= 24) { // 适配安卓7.0
                        cropPhoto(FileProvider.getUriForFile(StudentInformationActivity.this,
                                "com.selroro.commonweal.fileProvider", tempFile));
                    } else {
                        cropPhoto(Uri.fromFile(tempFile));
                    }
                }
                break;
            case ALBUM_REQUEST_CODE: // 相册请求码
                if (resultCode == Activity.RESULT_OK) { // 用户成功返回
                    cropPhoto(data.getData()); // 裁剪图片
                }
                break;
            case CROP_REQUEST_CODE: // 裁剪请求码
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = null;
                    if (data != null) {
                        extras = data.getExtras();
                    }
                    if (extras != null) {
                        // The preview comes from the "data" bitmap when the crop returned extras,
                        // and otherwise from resultFile on disk.
                        Bitmap photo = extras.getParcelable("data");
                        ivIconMine.setImageBitmap(photo);
                    } else {
                        ImageUtils.loadImages(this, resultFile.getAbsolutePath(), ivIconMine);
                    }
                    // The upload always sends resultFile, whichever source the preview came from.
                    if (resultFile != null) {
                        uploadPhoto(resultFile);
                    }//上传头像
                }
                break;
        }
    }

    /**
     * Nothing has to be cleaned up on dismiss, because tempFile is only created after a button is
     * picked.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // A fresh file is made for both choices, but only the camera path writes to it.
        tempFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
        switch (index) {
            case 0:
                getPicFromCamera();
                break;
            case 1:
                getPicFromAlbm();
                break;
            default:
                break;
        }
    }

    /**
     * Wraps a file as a form part named "multipartFiles", using the file's own name and the
     * image/png type.
     */
    private MultipartBody.Part filesToMultipartBodyParts(File files) {
        MediaType mediaType = MediaType.parse("image/png");
        RequestBody reqBody = RequestBody.create(mediaType, files);
        return MultipartBody.Part.createFormData("multipartFiles", files.getName(), reqBody);
    }

    /**
     * Sends the file as a single body typed multipart/form-data. The result counts as a success
     * only when img_url is non-empty, and that URL is then saved through modifyTimeAndPhoto with
     * an empty time.
     */
    public void uploadPhoto(File file) {
        showProgressDialog();
        RequestBody reqBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        HttpAppendUtils.appendParam(HttpManager.getInstance().getRequest(RequestAPI.class).stuUploadPhoto(reqBody), new HttpResultSubscriber<UploadAvatarResult>() {
            @Override
            public void onSuccess(UploadAvatarResult uploadAvatarResult) {
                dismissProgressDialog();
                if (uploadAvatarResult == null || TextUtils.isEmpty(uploadAvatarResult.getImg_url())) {
                    AppUtils.ToastUtil.showToast(StudentInformationActivity.this, "上传失败");
                    return;
                }
                String avatar = uploadAvatarResult.getImg_url();
                modifyTimeAndPhoto("", avatar);
                AppUtils.ToastUtil.showToast(StudentInformationActivity.this, "上传成功");
            }

            @Override
            public void _onError(int code, String error) {
                dismissProgressDialog();
                AppUtils.ToastUtil.showToast(StudentInformationActivity.this, "上传失败");
            }
        });
    }

    /**
     * Both callers fill only one of time and img and leave the other empty. On success it posts
     * the refresh event and reloads the profile. On error it redraws the cached profile, which
     * undoes the birthday text the picker already wrote.
     */
    private void modifyTimeAndPhoto(String time, String img) {
        // The numeric user type becomes a string by concatenation with ""; the other arguments are
        // passed empty.
        HttpAppendUtils.appendParam(HttpManager.getInstance().getRequest(RequestAPI.class).stuChangeInfo(UserInfoManager.getUserInfo().getUser_type()+"","","",img,"",time,"","",""), new HttpResultSubscriber<Object>() {
            @Override
            public void onSuccess(Object object) {
                EventBus.getDefault().post(new RefreshStuInfoEvent());
                getPersonaldata();
            }

            @Override
            public void _onError(int code, String error) {
                dismissProgressDialog();
                AppUtils.ToastUtil.showToast(StudentInformationActivity.this, "修改失败");
                showUserInfo(UserInfoManager.getUserInfo());
            }
        });
    }

    @Override
    protected int setContentLayout() {
        // The layout whose ids the view binding looks up.
        return R.layout.activity_student_information_layout;
    }
}
