/*
 * Lists the Wi-Fi networks a connected camera can see and lets the user pick one to configure it
 * with. It wraps the camera held by CameraTools and registers a listener that forwards each
 * IO-control reply from that camera to a main-thread Handler. It then asks the camera for its
 * current network and for a scan. The Handler shows the current network name and rebuilds the
 * shared list from the scan payload. Tapping an entry opens SettingWIFIToDeviceActivity with that
 * network's name, mode and encryption type, and a successful WiFiSettingStatusEvent closes the
 * screen after two seconds.
 */
package com.selroro.commonweal.ui.homework;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrevia.content.VelreViaDefines;
import com.velrevia.control.HiCamera;
import com.velrevia.tools.Packet;
import com.selroro.commonweal.R;
import com.selroro.commonweal.adapter.RecyclerWiFiAdapter;
import com.selroro.commonweal.camera.CameraSessionListener;
import com.selroro.commonweal.camera.CameraTools;
import com.selroro.commonweal.event.WiFiSettingStatusEvent;
import com.selroro.commonweal.tools.ConfigTools;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.tools.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置WIFI
 */
public class SettingWIFIListActivity extends BaseActivity {

    @BindView(R.id.app_bar_title_tv)
    TextView titleTv;
    @BindView(R.id.app_bar_left_icon_imv)
    ImageView appBarLeftImv;

    @BindView(R.id.setting_wifi_list_current_tv)
    TextView currentWifiTv;

    @BindView(R.id.setting_wifi_list)
    RecyclerView wifiRecyclerView;
    /**
     * Shows wifiList, which the Handler clears and refills in place before notifying the adapter.
     */
    RecyclerWiFiAdapter adapter;
    //wifi列表 
    private List<VelreViaDefines.SWifiAp> wifiList = Collections.synchronizedList(new ArrayList<VelreViaDefines.SWifiAp>());
    //当前连接ssid
    private String ssid = " ";

    /**
     * Created with no Looper argument, so it runs on the thread that builds the activity, the main
     * thread. Replies with a nonzero result code are dropped.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ConfigTools.CameraValue.HANDLE_MESSAGE_RECEIVE_IOCTRL && msg.arg2 == 0){
                // The payload the listener stored under "data"; msg.arg1 carries the message id.
                byte[] result = msg.getData().getByteArray("data");
                switch (msg.arg1){
                    case 16643:         //当前连接的Wifi信息
                        wifi_param = new VelreViaDefines.HI_P2P_S_WIFI_PARAM(result);
                        ssid = new String(wifi_param.strSSID);
                        mPassWord = wifi_param.strKey;
                        mode = wifi_param.Mode;
                        enType = wifi_param.EncType;
                        // trim also strips zero characters, so an unset name shows 无.
                        if (TextUtils.isEmpty(ssid.trim())){
                            currentWifiTv.setText("无");
                        }else {
                            currentWifiTv.setText(ssid);
                        }
                        break;
                    case 16645:        //侦听到周边可连接Wifi
                        // The payload starts with a little-endian count followed by entries of
                        // SWifiAp.getTotalSize() bytes. Each entry holds 32 SSID bytes, then
                        // signal, quality, mode and encryption type at offsets 32 to 35.
                        int nAPNumber = Packet.byteArrayToInt_Little(result, 0);
                        final int nSize = VelreViaDefines.SWifiAp.getTotalSize();
                        wifiList.clear();
                        // 40 bytes is the 4-byte count plus the 36 bytes read from one entry. The
                        // loop stops at the count, or when an entry's 36 bytes would run past the
                        // end. With an entry size of 36 and a 76-byte payload, entries 0 and 1 fit
                        // and a stated third is skipped.
                        if (nAPNumber > 0 && result.length >= 40) {
                            String apName = "";
                            for (int i = 0; i < nAPNumber && 4 + i * nSize + 36 <= result.length; i++) {
                                byte[] ssidBytes = new byte[32];
                                System.arraycopy(result, 4 + i * nSize, ssidBytes, 0,32);
                                byte signal = result[4 + i * nSize + 32];
                                byte nQuality = result[4 + i * nSize + 33];
                                byte Mode = result[4 + i * nSize + 34];
                                byte EncType = result[4 + i * nSize + 35];

                                try {
                                    apName = new String(ssidBytes, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // The entry equal to the current ssid is left out, as is a name
                                // over 32 bytes after trimming; the stored SSID is the trimmed
                                // bytes.
                                if (!apName.equals(ssid) && apName.trim().getBytes().length <= 32) {
                                    wifiList.add(new VelreViaDefines.SWifiAp(apName.trim().getBytes(), signal,nQuality, Mode, EncType));
                                }
                            }
                        }
                        // With no entries the adapter is notified and a toast is shown.
                        if (wifiList.size() > 0){
                            adapter.notifyDataSetChanged();
                        }else {
                            adapter.notifyDataSetChanged();
                            AppUtils.ToastUtil.showToast(SettingWIFIListActivity.this,"找不到WiFi!");
                        }
                        break;

                }
            }
        }
    };
    CameraTools tools;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_setting_wifi_list;
    }


    @Override
    protected void startAction(Bundle savedInstanceState) {
        titleTv.setText("连接WiFi");
        appBarLeftImv.setImageResource(R.mipmap.icon_back);
        appBarLeftImv.setVisibility(View.VISIBLE);
        initRecycler();
        getCameraData();
        //监听摄像头返回的数据，转到主线程处理
        tools.registerStatusListener(new CameraSessionListener() {
            @Override
            public void connectionStatus(HiCamera camera,int value) {
            }

            @Override
            public void IOCtrlDataStatus(HiCamera camera, int messageID, byte[] data, int resultCode) {
                // Replies from any camera other than the one held by CameraTools are ignored.
                if (CameraTools.getCamera() != camera) return;
                Bundle b = new Bundle();
                b.putByteArray("data",data);

                // Packs the reply so the Handler handles it on the main thread: what marks an
                // IO-control reply, arg1 is the message id and arg2 the result code.
                Message msg = handler.obtainMessage();
                msg.what = ConfigTools.CameraValue.HANDLE_MESSAGE_RECEIVE_IOCTRL;
                msg.obj = camera;
                msg.arg1 = messageID;
                msg.arg2 = resultCode;
                msg.setData(b);
                handler.sendMessage(msg);
            }
        });

        // Requested only after the listener is registered, so both replies reach the Handler; the
        // refresh icon repeats the list request.
        tools.getCameraWIFI();
        tools.getWIFIList();
    }

    private void initRecycler() {
        wifiRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerWiFiAdapter(this,wifiList,R.layout.item_wifi_list_layout);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                //WIFI选中
                VelreViaDefines.SWifiAp wifiAp = wifiList.get(position);
                // The extras for the next screen come from the tapped entry: the name under
                // "data", plus "mode" and "EncType".
                String SSID = new String(wifiAp.strSSID);
                Intent intent = new Intent(SettingWIFIListActivity.this,SettingWIFIToDeviceActivity.class);
                intent.putExtra("data",SSID);
                intent.putExtra("mode",wifiAp.Mode);
                intent.putExtra("EncType",wifiAp.EncType);
                startActivity(intent);
            }
        });
        wifiRecyclerView.setAdapter(adapter);
    }

    private void getCameraData() {
        // Must run before startAction registers the listener on tools.
        tools = new CameraTools(CameraTools.getCamera());
    }

    @OnClick({R.id.app_bar_left_icon_imv, R.id.setting_wifi_list_refresh_imv})
    void onClicks(View v){
        switch (v.getId()){
            case R.id.app_bar_left_icon_imv:
                onKeyBack();
                break;
            case R.id.setting_wifi_list_refresh_imv:
                tools.getWIFIList();
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingStatus(WiFiSettingStatusEvent event){
        // Waits two seconds, then closes only on SUCCESS; SearchVideoDeviceActivity handles the
        // same event after its own one-second delay.
        Observable.timer(2000, TimeUnit.MILLISECONDS)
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
                    finish();
                }
            }
        });
    }

    /**
     * Filled from the current-network reply, along with mode, enType and wifi_param.
     */
    protected byte[] mPassWord;
    protected byte mode;
    protected byte enType;
    VelreViaDefines.HI_P2P_S_WIFI_PARAM wifi_param;

}
