/*
 * Lets the user type a password for a chosen WiFi network and send the network settings to the
 * camera. The SSID, mode and encryption type arrive through the launching Intent and are read in
 * startAction before the SSID is displayed. Tapping the send button checks the password length,
 * shows a progress dialog and issues one IO control command. After a 3-second timer it posts a
 * SUCCESS WiFiSettingStatusEvent. settingStatus receives that event on the main thread and waits
 * another 3 seconds before closing the dialog and the screen, so the screen closes about 6 seconds
 * after the tap.
 */
package com.selroro.commonweal.ui.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrevia.content.VelreViaDefines;
import com.selroro.commonweal.R;
import com.selroro.commonweal.camera.CameraTools;
import com.selroro.commonweal.event.WiFiSettingStatusEvent;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.tools.AppUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingWIFIToDeviceActivity extends BaseActivity {

    @BindView(R.id.app_bar_title_tv) TextView titleTv;

    @BindView(R.id.setting_wifi_name_tv) TextView wifiSSDNameTv;
    @BindView(R.id.app_bar_left_icon_imv) ImageView appBarLeftImv;
    @BindView(R.id.setting_wifi_password_edt) EditText wifiPasswordEdt;

    /**
     * Network parameters copied from the Intent in getIntentInfo and passed unchanged into the
     * WiFi command; each defaults to 0 when the extra is absent.
     */
    byte mode;
    byte encType;
    String ssd;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_setting_wifi_to_device;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        titleTv.setText("WiFi设置");
        appBarLeftImv.setImageResource(R.mipmap.icon_back);
        appBarLeftImv.setVisibility(View.VISIBLE);
        getIntentInfo();
        wifiSSDNameTv.setText(ssd);
    }

    private void getIntentInfo() {
        Intent intent = getIntent();
        ssd  = intent.getStringExtra("data");
        mode = intent.getByteExtra("mode",new Byte("0"));
        encType = intent.getByteExtra("EncType",new Byte("0"));
    }

    @OnClick({R.id.setting_wifi_to_device_tv,R.id.app_bar_left_icon_imv})
    void onClicks(View v) {
        switch (v.getId()) {
            case R.id.setting_wifi_to_device_tv:
                String wifiPassword = wifiPasswordEdt.getText().toString().trim();
                // The limit counts encoded bytes, not characters. For example, 20 three-byte UTF-8
                // characters make 60 bytes and pass, while 22 such characters make 66 bytes and
                // are rejected.
                if (wifiPassword.getBytes().length > 64) {
                    AppUtils.ToastUtil.showToast(SettingWIFIToDeviceActivity.this,"密码不符规格");
                    return;
                }
                // The dialog stays up until settingStatus dismisses it after a SUCCESS event.
                showProgressDialog(true);
                // 16644: command that sets the camera's WiFi parameters
                CameraTools.getCamera().sendIOCtrl(16644, VelreViaDefines.HI_P2P_S_WIFI_PARAM.parseContent(0, 0, mode, encType,ssd.getBytes(), wifiPassword.getBytes()));
                // The success event is posted once the timer fires and does not depend on any
                // reply from the camera. The timer runs on the io scheduler and its callback is
                // delivered on the main thread.
                Observable.timer(3000, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Long aLong) {
                                        // Posting on the default bus reaches any registered
                                        // settingStatus subscriber, including this activity's own
                                        // handler when it is registered.
                                        WiFiSettingStatusEvent event = new WiFiSettingStatusEvent();
                                        event.status = WiFiSettingStatusEvent.SUCCESS;
                                        EventBus.getDefault().post(event);
                                    }
                                });
                break;
            // The back icon shares this handler and just defers to onKeyBack.
            case R.id.app_bar_left_icon_imv:
                onKeyBack();
                break;
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread. The extra 3-second timer delays the
     * close, which adds up to about 6 seconds after the send tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingStatus(final WiFiSettingStatusEvent event) {
        Observable.timer(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Only a SUCCESS status closes the dialog and the activity; any other
                        // status leaves the progress dialog showing.
                        if (event.status == WiFiSettingStatusEvent.SUCCESS) {
                            dismissProgressDialog(false);
                            finish();
                        }
                    }
                });
    }
}
