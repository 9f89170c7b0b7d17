/*
 * A settings screen whose rows open other screens, clear caches or log out. startAction reads
 * posData from the intent and hides the camera row when the screen was opened from
 * TeacherInformationActivity. It also hides the password row and its line for user type 3, then
 * shows the cache size. onClick picks the action for each row by view id. Clearing the cache runs
 * on an IO thread and reports back on the main thread. Files under the record and audio paths are
 * deleted only if storage permission is granted.
 */
package com.selroro.commonweal.ui.account;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selroro.commonweal.R;
import com.selroro.commonweal.tools.FileUtils;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.commonweal.ui.homework.SearchVideoDeviceActivity;
import com.selroro.commonweal.ui.lesson.teacher.TeacherInformationActivity;
import com.selroro.commonweal.ui.web.ProtocolsWebViewActivity;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.images.ImageUtils;
import com.selroro.framework.obj.event.ExitLoginEvent;
import com.selroro.framework.tools.AppUtils;
import com.selroro.framework.tools.CacheUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.cache_number_tv)
    TextView cacheTv;
    @BindView(R.id.clear_cash_layout)
    RelativeLayout clearCashLayout;
    @BindView(R.id.connect_camera_layout)
    RelativeLayout connectCameraLayout;
    @BindView(R.id.view_line_camera)
    View viewLineCamera;
    @BindView(R.id.message_push_layout)
    RelativeLayout messagePushLayout;
    @BindView(R.id.view_line_push)
    View viewLinePush;
    @BindView(R.id.exchange_pass_layout)
    RelativeLayout exchangePassLayout;
    @BindView(R.id.commend_layout)
    RelativeLayout commendLayout;
    @BindView(R.id.about_layout)
    RelativeLayout aboutLayout;
    @BindView(R.id.exit_login)
    TextView exitLogin;
    /**
     * posData starts as "". getStringExtra can set it to null when the extra is missing, and
     * TextUtils.equals treats null as not equal to the class name.
     */
    String posData = "";

    @Override
    protected void startAction(Bundle savedInstanceState) {
        title.setText("设置");
        Intent intent = getIntent();
        if (intent != null) {
            posData = intent.getStringExtra("posData");
        }
        // The comparison uses the full class name, so only a launch marked with exactly
        // TeacherInformationActivity hides the camera row.
        if (TextUtils.equals(posData, TeacherInformationActivity.class.getName())) {
            //从老师中心进入该页面，隐藏连接相机显示
            connectCameraLayout.setVisibility(View.GONE);
            viewLineCamera.setVisibility(View.GONE);
        }
        // For user type 3, both the password row and the view_line_push line are hidden.
        if (UserInfoManager.getUserInfo().getUser_type() == 3) {
            exchangePassLayout.setVisibility(View.GONE);
            viewLinePush.setVisibility(View.GONE);
        }
        //计算缓存大小
        loadCacheNum();

    }


    @OnClick({R.id.iv_back, R.id.exit_login, R.id.clear_cash_layout, R.id.connect_camera_layout, R.id.message_push_layout, R.id.exchange_pass_layout, R.id.commend_layout, R.id.about_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.clear_cash_layout:
                clearCache();
                //清除缓存
                break;
            case R.id.connect_camera_layout:
                startActivity(SearchVideoDeviceActivity.class, null, null);
                //设置摄像头连接
                break;
            case R.id.message_push_layout:
                startActivity(PushActivity.class, null, null);
                //进入消息推送界面
                break;
            case R.id.exchange_pass_layout:
                //进入修改密码界面
                startActivity(ChangePswActivity.class, null, null);
                break;
            case R.id.commend_layout:
                //进入声明页面
                Intent intent = new Intent(this, ProtocolsWebViewActivity.class);
                // Only user types 2 and 3 get a URL extra. Any other type opens the web view with
                // no URL.
                if (UserInfoManager.getUserInfo().getUser_type() == 2) {
                    intent.putExtra("URL", "https://portal.example/m/student_statement");
                } else if (UserInfoManager.getUserInfo().getUser_type() == 3) {
                    intent.putExtra("URL", "https://portal.example/m/teacher_statement");
                }
                startActivity(intent);
                break;
            case R.id.about_layout:
                //进入关于界面
                Intent intentAbout = new Intent(this, ProtocolsWebViewActivity.class);
                // The URL depends on the user type in the same way as the statement row: only
                // types 2 and 3 set one.
                if (UserInfoManager.getUserInfo().getUser_type() == 2) {
                    intentAbout.putExtra("URL", "https://portal.example/m/student_about");
                } else if (UserInfoManager.getUserInfo().getUser_type() == 3) {
                    intentAbout.putExtra("URL", "https://portal.example/m/teacher_about");
                }
                startActivity(intentAbout);
                break;
            case R.id.exit_login:
                //退出登录
                UserInfoManager.clearUserInfo();
                startActivity(LoginActivity.class, null, null);
                //发送退出事件
                ExitLoginEvent event = new ExitLoginEvent();
                EventBus.getDefault().post(event);
                break;
            default:
                break;
        }
    }


    //计算缓存
    private void loadCacheNum() {
        // If the size calculation throws, the text falls back to "0K", so the text view always
        // gets a value.
        String totalCache = "0K";
        try {
            //计算缓存大小
            totalCache = CacheUtils.getTotalCacheSize(this);
        } catch (Exception e) {
        }
        cacheTv.setText(totalCache);
    }

    //清除缓存
    private void clearCache() {
        // Glide's memory cache is cleared on the calling thread. The disk work below runs on the
        // IO scheduler.
        Glide.get(getApplicationContext()).clearMemory();
        Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {
                // File deletion happens only in onGranted. The image cache and data cache clears
                // below run whatever the permission result is.
                askPermission();
                //清除图片缓存
                ImageUtils.clearCache(getApplicationContext());
                //清除硬件数据存储
                CacheUtils.clearAllCache(SettingActivity.this);
                // The source emits one value and never calls onCompleted or onError itself. The
                // subscriber's onNext calls its own onCompleted to close the dialog and recompute
                // the size.
                subscriber.onNext("清理完毕");
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress dialog opens in onStart, before the IO work begins.
                        showProgressDialog(false);
                    }

                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                        // Recomputing the size after clearing updates the number shown with what
                        // is left.
                        loadCacheNum();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.ToastUtil.showToast(SettingActivity.this, "清理失败");
                        // Errors go through the same completion path, so the dialog closes and the
                        // size refreshes either way.
                        onCompleted();
                    }

                    @Override
                    public void onNext(String result) {
                        AppUtils.ToastUtil.showToast(SettingActivity.this, "清理完毕");
                        onCompleted();
                    }
                });
    }

    public void askPermission() {
        // The request asks only for WRITE_EXTERNAL_STORAGE. Acp reports back through onGranted or
        // onDenied, and only onGranted leads to file deletion.
        AcpOptions options = new AcpOptions.Builder()
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setDeniedMessage("需要读取权限才能正常清理内存数据")
                .build();
        Acp.getInstance(this).request(options, new AcpListener() {

            @Override
            public void onGranted() {
                startClearFile();
            }

            @Override
            public void onDenied(List<String> permissions) {
                AppUtils.ToastUtil.showToast(SettingActivity.this, "权限被拒绝");
            }
        });

    }

    //清除文件
    private void startClearFile() {
        // Deletes each child of the record and audio directories through
        // FileUtils.deleteListRecord. This code does not delete the directories themselves, and a
        // directory that does not exist is skipped.
        File file = new File(FileUtils.getPath());
        File audioFile = new File(FileUtils.getAudioPath());
        if (file.exists()) {
            File[] str = file.listFiles();
            for (int i = 0; i < str.length; i++) {
                FileUtils.deleteListRecord(str[i]);
            }
        }
        if (audioFile.exists()) {
            File[] str = audioFile.listFiles();
            for (int i = 0; i < str.length; i++) {
                FileUtils.deleteListRecord(str[i]);
            }
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_setting_layout;
    }
}
