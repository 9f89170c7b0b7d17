/*
 * Walks the user through pairing a camera in two steps, each shown on a circular progress button
 * where 0 is idle, 50 working, 100 done and -1 failed. Step one searches for devices, takes the
 * first result's uid and connects to it through CameraTools. Reaching the login state marks step
 * one done and sets isConnection. Step two is allowed only after that and opens
 * SettingWIFIListActivity. A WiFiSettingStatusEvent reporting success then completes step two and
 * stores the uid in shared preferences under "video_uid".
 */
package com.selroro.commonweal.ui.homework;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrevia.control.HiCamera;
import com.velrevia.tools.HiSearchSDK;
import com.selroro.commonweal.R;
import com.selroro.commonweal.camera.CameraSessionListener;
import com.selroro.commonweal.camera.CameraTools;
import com.selroro.commonweal.event.WiFiSettingStatusEvent;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.tools.AppUtils;
import com.selroro.framework.tools.SharedPreferencesUtil;
import com.selroro.framework.widgets.sbutton.CircularProgressButton;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索配对摄像头
 */
public class SearchVideoDeviceActivity extends BaseActivity {

    @BindView(R.id.app_bar_title_tv)
    TextView titleTv;
    @BindView(R.id.app_bar_left_icon_imv)
    ImageView appBarLeftImv;

    @BindView(R.id.search_connect_progress_btn)
    CircularProgressButton connectProgressBtn;
    @BindView(R.id.search_setting_progress_btn)
    CircularProgressButton settingProgressBtn;

    /**
     * Set true only by the login callback and reset to false at the start of each search; it gates
     * step two.
     */
    boolean isConnection;
    CameraTools cameraTools;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_search_video_device;
    }


    @Override
    protected void startAction(Bundle savedInstanceState) {
        initSDK();

        titleTv.setText("连接摄像头步骤");
        appBarLeftImv.setImageResource(R.mipmap.icon_back);
        appBarLeftImv.setVisibility(View.VISIBLE);

        connectProgressBtn.setIndeterminateProgressMode(true);
        settingProgressBtn.setIndeterminateProgressMode(true);

    }


    @OnClick({R.id.app_bar_left_icon_imv, R.id.search_connect_progress_btn, R.id.search_setting_progress_btn})
    void onClicks(View v){
        switch (v.getId()){
            case R.id.app_bar_left_icon_imv:
                onKeyBack();
                break;

            case R.id.search_connect_progress_btn:
                //do connection
                if (connectProgressBtn.getProgress() == 100) return;
                // From -1 the button is reset to 0 before moving to 50. At 50 a search is already
                // running and at 100 the camera is connected, so both return. A failed attempt
                // thus goes -1 to 0, then 50, then a new search.
                if (connectProgressBtn.getProgress() == -1){
                    connectProgressBtn.setProgress(0);
                }else if (connectProgressBtn.getProgress() == 50){
                    return;
                }
                isConnection = false;
                connectProgressBtn.setProgress(50);
                new HiSearchSDK(new HiSearchSDK.OnSearchResult() {
                    @Override
                    public void searchResult(List<HiSearchSDK.HiSearchResult> list) {
                        // Only the first device found is used; a null or empty result sets -1 so
                        // the step can be retried.
                        if (list != null && list.size() > 0){
                            uid = list.get(0).uid;
                            connectionCamera(uid);
                            AppUtils.ToastUtil.showToast(SearchVideoDeviceActivity.this,uid);
                        }else {
                            connectProgressBtn.setProgress(-1);
                            AppUtils.ToastUtil.showToast(SearchVideoDeviceActivity.this,"未查找到设备，请检查后再试试");
                        }
                    }
                }).search();
                break;

            case R.id.search_setting_progress_btn:
                //do setting params
                if (isConnection){
                    // At 100 the network is already set. Otherwise the button moves to 50 and the
                    // network list opens, with -1 first reset to 0.
                    if (settingProgressBtn.getProgress() == 100) return;
                    if (settingProgressBtn.getProgress() == -1){
                        settingProgressBtn.setProgress(0);
                    }

                    settingProgressBtn.setProgress(50);
                    startActivity(SettingWIFIListActivity.class,null,null);
                }else {
                    AppUtils.ToastUtil.showToast(this,"确保完成上一步再试");
                }

                break;
        }
    }

    private void initSDK() {
        cameraTools = new CameraTools();
    }

    /**
     * The listener is registered before connection() so the first state changes are seen. Login
     * sets 100 and removes the listener, so a later disconnect no longer changes the button. A uid
     * error or a disconnect sets -1; other states are ignored.
     */
    private void connectionCamera(String uid) {
        cameraTools.initCamera(this,uid);
        cameraTools.registerStatusListener(new CameraSessionListener() {
            @Override
            public void connectionStatus(HiCamera camera, int value) {
                if (value == HiCamera.CAMERA_CONNECTION_STATE_LOGIN){
                    connectProgressBtn.setProgress(100);
                    isConnection = true;
                    cameraTools.unRegisterStatusListener();
                }else if (value == HiCamera.CAMERA_CONNECTION_STATE_UIDERROR || value == HiCamera.CAMERA_CONNECTION_STATE_DISCONNECTED){
                    connectProgressBtn.setProgress(-1);
                }
            }

            @Override
            public void IOCtrlDataStatus(HiCamera camera, int messageID, byte[] data, int resultCode) {

            }
        });
        cameraTools.connection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the CameraTools created in initSDK.
        cameraTools.destroy();
    }


    /**
     * Filled by the search callback and read again when step two succeeds, to be saved.
     */
    private String uid;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingStatus(WiFiSettingStatusEvent event){
        // Waits one second before acting; only a SUCCESS status changes anything.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                if (event.status == WiFiSettingStatusEvent.SUCCESS){
                    //成功
                    settingProgressBtn.setProgress(100);
                    SharedPreferencesUtil.saveData(SearchVideoDeviceActivity.this,"video_uid",uid);
                }
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Returning from the network list leaves the setting button at 50. This puts it back to 0
        // while keeping a final 100 or a -1.
        if (settingProgressBtn.getProgress() != -1 && settingProgressBtn.getProgress() != 100) {
            settingProgressBtn.setProgress(0);
        }
    }
}
