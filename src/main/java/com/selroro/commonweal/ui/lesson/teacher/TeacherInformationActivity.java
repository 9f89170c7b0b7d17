/*
 * Shows the signed-in teacher's profile and lets the birthday and avatar be changed.
 * getPersonalData fetches the profile, displays it and merges it into the locally saved UserInfo;
 * if the request fails, the saved copy is shown instead. A birthday picked in the date picker is
 * sent through modifyTimeAndPhoto. An avatar goes camera or album, then crop, then uploadPhoto,
 * then modifyTimeAndPhoto. Each successful change ends in getPersonalData, so the screen and the
 * saved copy are refreshed together. tempFile and resultFile carry the photo between these steps
 * and are kept in the saved instance state.
 */
package com.selroro.commonweal.ui.lesson.teacher;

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
import android.webkit.WebView;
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
import com.selroro.commonweal.network.Exception.OverallException;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.commonweal.ui.account.SettingActivity;
import com.selroro.commonweal.widgets.CustomDatePicker;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.images.ImageUtils;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 老师资料页
 */
public class TeacherInformationActivity extends BaseActivity implements ActionSheet.ActionSheetListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_icon_mine)
    CircleImageView ivIconMine;

    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;

    @BindView(R.id.tv_teacher_birthday)
    TextView tvTeacherBirthday;

    @BindView(R.id.tv_teacher_mobile)
    TextView tvTeacherMobile;

    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;

    @BindView(R.id.tv_record)
    TextView tvRecord;

    @BindView(R.id.tv_major)
    TextView tvMajor;

    @BindView(R.id.tv_user_mobile)
    TextView tvUserMobile;
    @BindView(R.id.tv_teacher_gender)
    TextView tvTeacherGender;

    @BindView(R.id.tv_intro)
    WebView tvIntro;

    /**
     * Header view whose top margin setScreenView sets to the status bar height.
     */
    @BindView(R.id.info_header_view)
    View topHeaderView;
    private int statusHeight;

    private CustomDatePicker customDatePicker;

    /**
     * The three request codes tell onActivityResult which step of the avatar flow returned.
     */
    private final int CAMERA_REQUEST_CODE = 100;
    private final int ALBUM_REQUEST_CODE = 101;
    private final int CROP_REQUEST_CODE = 102;
    /**
     * tempFile is the camera's output file, created in onOtherButtonClick; resultFile is the crop
     * output that gets uploaded. Both must outlive activity recreation.
     */
    File tempFile;
    File resultFile;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_teacher_information_layout;
    }

    /**
     * The files are restored before anything else, so a camera or crop result that arrives after
     * recreation still finds its file.
     */
    @Override
    protected void startAction(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            tempFile = (File) savedInstanceState.getSerializable("temp_file");
            resultFile = (File) savedInstanceState.getSerializable("result_file");
        }
        setScreenView();
        getPersonalData();
        initDatePicker();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable, so both paths survive in the Bundle; null values are stored as
        // null and come back as null.
        outState.putSerializable("temp_file", tempFile);
        outState.putSerializable("result_file", resultFile);
    }

    private void setScreenView() {
        statusHeight = AppUtils.ScreenUtil.getStatusHeight(this);
        // The existing params object is changed in place. With a 24-pixel status bar the header
        // starts 24 pixels from the top.
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams)topHeaderView.getLayoutParams());
        layoutParams.setMargins(0,statusHeight,0,0);

    }

    @OnClick({R.id.iv_back, R.id.iv_setting, R.id.iv_icon_mine,
            R.id.tv_teacher_name, R.id.tv_teacher_birthday, R.id.tv_school_name, R.id.tv_record, R.id.tv_major,
            R.id.tv_user_mobile, R.id.tv_teacher_mobile, R.id.tv_teacher_gender})
    public void onClick(View view) {
        // Only back and setting have actions; every other bound id falls to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_setting:
                Map<String, String> map = new HashMap<>();
                // SettingActivity receives this class's name under the key "posData".
                map.put("posData",TeacherInformationActivity.class.getName());
                startActivity(SettingActivity.class,map,null);
                break;
            default:
                break;
        }
    }

    public void getPersonalData() {
        // Without a network connection it returns before the progress dialog is shown, leaving the
        // current fields as they are.
        if (!AppUtils.NetUtils.isNetAvailable(this)) {
            AppUtils.ToastUtil.showToast(this, "网络不可用");
            return;
        }
        showProgressDialog();
        RequestAPI requestAPI = HttpManager.getInstance().getRequest(RequestAPI.class);
        HttpAppendUtils.appendParam(requestAPI.teacherInformation(UserInfoManager.getUserInfo().getUser_type()+""), new HttpResultSubscriber<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                dismissProgressDialog();
                // The server copy is shown first and then merged into saved storage.
                showUserInfo(userInfo);
                updateUserInfo(userInfo);

            }

            @Override
            public void _onError(int error_code, String msg) {
                if (error_code != OverallException.OWN_ERROR)
                    AppUtils.ToastUtil.showToast(getBaseContext(), msg);
                dismissProgressDialog();
                // On failure the locally saved profile is displayed, so the screen is not left
                // blank.
                UserInfo userInfo = UserInfoManager.getUserInfo();
                showUserInfo(userInfo);
            }
        });
    }

    /**
     * Copies only the profile fields shown on this screen onto the saved UserInfo and persists it;
     * other saved fields, such as user type, are kept.
     */
    private void updateUserInfo(UserInfo userInfo) {
        if(userInfo==null){
            return;
        }
        UserInfo temp = UserInfoManager.getUserInfo();
        temp.setAvatar(userInfo.getAvatar());
        temp.setSname(userInfo.getSname());
        temp.setBirthday(userInfo.getBirthday());
        temp.setMobile(userInfo.getMobile());
        temp.setSchool_name(userInfo.getSchool_name());
        temp.setEdu_name(userInfo.getEdu_name());
        temp.setIscolor(userInfo.getIscolor());
        temp.setIsdesign(userInfo.getIsdesign());
        temp.setIsdrawing(userInfo.getIsdrawing());
        temp.setIssketch(userInfo.getIssketch());
        temp.setGenderid(userInfo.getGenderid());
        temp.setContent(userInfo.getContent());
        UserInfoManager.saveUserInfo(temp);
    }

    public void showUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // The intro is HTML rendered in a WebView with an empty base URL.
        tvIntro.loadDataWithBaseURL("",userInfo.getContent(),"text/html", "UTF-8", "");
        Glide.with(getBaseContext()).load(userInfo.getAvatar())
                .error(getResources().getDrawable(R.mipmap.ic_launcher)).into(ivIconMine);
        tvTeacherName.setText(userInfo.getSname());
        // The birthday is stored as a timestamp and shown as yyyy-MM-dd.
        tvTeacherBirthday.setText(AppUtils.TimeUtil.timeStampFormat(userInfo.getBirthday(), "yyyy-MM-dd"));
        tvTeacherMobile.setText(userInfo.getMobile());
        tvSchoolName.setText(userInfo.getSchool_name());
        tvRecord.setText(userInfo.getEdu_name());
        tvUserMobile.setText(userInfo.getMobile());
        // Each flag equal to "1" adds its subject followed by "、", except the last subject, which
        // has no separator. Example: iscolor and isdrawing set gives "色彩、素描、", and the trailing
        // "、" is then cut, giving "色彩、素描".
        String majors = "";
        if(TextUtils.equals(userInfo.getIscolor(),"1")){
            majors+="色彩"+"、";
        }
        if(TextUtils.equals(userInfo.getIsdesign(),"1")){
            majors+="设计"+"、";
        }
        if(TextUtils.equals(userInfo.getIsdrawing(),"1")){
            majors+="素描"+"、";
        }
        if(TextUtils.equals(userInfo.getIssketch(),"1")){
            majors+="速写";
        }
        if (majors.endsWith("、")) {
            majors = majors.substring(0, majors.length() - 1);
        }
        tvMajor.setText(majors);

        // Zero shows 男; any other genderid shows 女.
        if (userInfo.getGenderid() == 0) {
            tvTeacherGender.setText("男");
        } else {
            tvTeacherGender.setText("女");
        }
    }

    private void initDatePicker() {
        // Current time in the same pattern as the lower bound; it becomes the latest selectable
        // value.
        String nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time, long timestamp) {
                // Only the part before the first space is kept for display, so a value such as
                // "yyyy-MM-dd HH:mm" shows as the date alone.
                tvTeacherBirthday.setText(time.split(" ")[0]);
                // Integer division by 1000 drops the remainder, e.g. 1500000000123 becomes
                // "1500000000", which is sent as the birthday with an empty avatar.
                modifyTimeAndPhoto(timestamp / 1000 + "","");
            }
        }, "2010-01-01 00:00", nowTime);
        // Time selection is hidden and the wheels do not wrap.
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(RefreshStuInfoEvent event) {
        getPersonalData();
    }

    /**
     * Requires tempFile to have been set in onOtherButtonClick.
     */
    private void getPicFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //指定存储路径，这样就可以保存原图了
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uriForFile = FileProvider.getUriForFile(this, "com.selroro.commonweal.fileProvider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    private void getPicFromAlbm() {
        // Opens a picker for image content; the chosen URI comes back in data and goes straight to
        // cropPhoto.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    private void cropPhoto(Uri uri) {
        //如果文件不存在创建文件
        resultFile = new File(Environment.getExternalStorageDirectory() + File.separator + "photos" + System.currentTimeMillis() + ".jpg");
        if (!resultFile.exists()) {
            try {
                resultFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The cropper must read the source URI and write the output, and a content URI from
        // FileProvider needs both grants.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //设置裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // return-data asks for the bitmap in the result extras, while EXTRA_OUTPUT also names
        // resultFile; CROP_REQUEST_CODE handling uses whichever is present.
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(resultFile));
        intent.putExtra("outputFormat", "JPEG");
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri;
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // The same URI scheme used for capture is used again to hand tempFile to the
                // cropper.
                if (resultCode == RESULT_OK) {           //如果是7.0
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = FileProvider.getUriForFile(this, "com.selroro.commonweal.fileProvider", tempFile);
                        cropPhoto(uri);
                    } else {
                        cropPhoto(Uri.fromFile(tempFile));
                    }
                }
                break;
            case ALBUM_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // data is read only when the result is RESULT_OK.
                    cropPhoto(data.getData());
                }
                break;
            case CROP_REQUEST_CODE:
                // This branch does not look at resultCode.
                Bitmap bitmap;
                Bundle extras = null;
                if (data != null) {
                    extras = data.getExtras();
                }
                if (null != extras) {
                    // The "data" extra holds the bitmap requested through return-data.
                    bitmap = extras.getParcelable("data");
                    ivIconMine.setImageBitmap(bitmap);
                } else {
                    // With no extras, the cropped image is read back from resultFile.
                    ImageUtils.loadImages(this, resultFile.getAbsolutePath(), ivIconMine);
                }
                // Upload happens whenever resultFile is set, regardless of which preview path ran.
                if (resultFile != null) {
                    //上传图片
                    uploadPhoto(resultFile);
                }
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        //初始化文件
        tempFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
        switch (index) {
            case 0: //拍照
                getPicFromCamera();
                break;
            case 1: //从相册中选取

                getPicFromAlbm();
                break;
            default:
                break;
        }

    }

    /**
     * Wraps the file as a form-data part named "multipartFiles" with its own file name and an
     * image/png type.
     */
    private MultipartBody.Part filesToMultipartBodyParts(File file) {
        //需要上传的图片一
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        //参数分别为上传文件的随意指定，文件名和文件
        return MultipartBody.Part.createFormData("multipartFiles", file.getName(), requestBody);
    }

    public void uploadPhoto(File file) {
        // The whole file is sent as one multipart/form-data request body.
        showProgressDialog();
        RequestBody photoRequestBody = RequestBody
                .create(MediaType.parse("multipart/form-data"), file);
        RequestAPI requestAPI = HttpManager.getInstance().getRequest(RequestAPI.class);
        HttpAppendUtils.appendParam(requestAPI.stuUploadPhoto(photoRequestBody), new HttpResultSubscriber<UploadAvatarResult>() {
            @Override
            public void onSuccess(UploadAvatarResult result) {
                dismissProgressDialog();
                // A missing result or an empty image URL counts as a failure, even though the
                // request itself succeeded.
                if (result != null && !TextUtils.isEmpty(result.getImg_url())) {
                    // Saves the new URL as the avatar with an empty birthday; this leads to a
                    // profile reload.
                    modifyTimeAndPhoto("", result.getImg_url());
                    AppUtils.ToastUtil.showToast(TeacherInformationActivity.this, "上传成功");
                } else {
                    AppUtils.ToastUtil.showToast(TeacherInformationActivity.this, "上传失败");
                }
            }

            @Override
            public void _onError(int error_code, String msg) {
                dismissProgressDialog();
                AppUtils.ToastUtil.showToast(TeacherInformationActivity.this, "上传失败");

            }
        });
    }

    //修改时修改数据
    private void modifyTimeAndPhoto(String birthday,String avatar) {
        RequestAPI requestAPI = HttpManager.getInstance().getRequest(RequestAPI.class);
        // Each call sends only one of birthday or avatar; the rest are empty strings. Success
        // reloads the profile through getPersonalData; an error shows a toast and the saved
        // profile again.
        HttpAppendUtils.appendParam(requestAPI.stuChangeInfo(UserInfoManager.getUserInfo().getUser_type()+"", "", "", avatar, "", birthday,"","",""), new HttpResultSubscriber() {
            @Override
            public void onSuccess(Object o) {
                // getPersonalData shows its own progress dialog and writes the server copy into
                // saved storage, so the changed birthday or avatar reaches both the screen and
                // storage.
                getPersonalData();
            }

            @Override
            public void _onError(int error_code, String msg) {
                dismissProgressDialog();
                AppUtils.ToastUtil.showToast(TeacherInformationActivity.this, "修改失败");
                // Showing the saved profile again replaces the optimistic birthday text or cropped
                // preview set before the request.
                showUserInfo(UserInfoManager.getUserInfo());
            }
        });
    }
}
