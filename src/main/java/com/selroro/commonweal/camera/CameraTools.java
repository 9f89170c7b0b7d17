/*
 * Wraps the VelreVia camera SDK. It initializes and releases the SDK, and it creates, connects and
 * shows one HiCamera. It passes that camera's session and IO-control callbacks to a
 * CameraSessionListener on the Android main thread, each after a 300 ms delay. The HiCamera sits
 * in a static field, so every instance and the static getCamera share it. The usual order is
 * initSDK, initCamera, registerStatusListener, connection and showCameraView, then resetCamera or
 * destroy. Methods that check for a null camera do nothing before initCamera or after a reset.
 */
package com.selroro.commonweal.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.velrevia.callback.ICameraIOSessionCallback;
import com.velrevia.content.VelreViaDefines;
import com.velrevia.control.HiCamera;
import com.velrevia.control.HiGLMonitor;
import com.velrevia.sdk.VelreViaSDK;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CameraTools {

    /**
     * Shared by every instance. Only the HiCamera constructor, initCamera, resetCamera and destroy
     * write it.
     */
    private static HiCamera camera;
    /**
     * Last flip and mirror values that receiveIOCtrlData wrote back to the camera. Each ends up 0
     * or 1 when the received value was 0 or 1.
     */
    int flipChecked, mirrorChecked;

    public CameraTools(HiCamera camera) {
        this.camera = camera;
    }

    /**
     * Starts SDK initialization without reporting the result to anyone.
     */
    public CameraTools(){
        initSDK();
    }
    /**
     * Starts SDK initialization and reports success, or the SDK's error codes, to the given
     * callback.
     */
    public CameraTools(CameraInitCallback cameraInitCallback){
        initSDK(cameraInitCallback);
    }

    /**  camera SDK 初始化 */
    public void initSDK() {
        initSDK(null);
    }
    /**  camera SDK 初始化 */
    public void initSDK(final CameraInitCallback cameraInitCallback) {
        // A null callback is allowed; the SDK result is then dropped.
        VelreViaSDK.init(new VelreViaSDK.VelreViaInitCallback() {
            @Override
            public void onSuccess() {
                if (cameraInitCallback != null) {
                    cameraInitCallback.onSuccess();
                }
            }

            @Override
            public void onFali(int errorCode, int errorType) {
                if (cameraInitCallback != null) {
                    cameraInitCallback.onFail(errorCode, errorType);
                }
            }
        });
    }

    public static HiCamera getCamera() {
        return camera;
    }

    /** camera 创建 */
    public void initCamera(Context context, String uid) {
        // Replaces the shared camera, so every later call in this class, on any instance, acts on
        // the new one. It does not connect yet.
        camera = new HiCamera(context, uid, "admin", "admin");
    }

    /** camera  注销监听 */
    public void unRegisterStatusListener() {
        unRegisterStatusListener(null);
    }

    /** camera  注销监听 */
    public void unRegisterStatusListener(ICameraIOSessionCallback callBack) {
        // Without a camera nothing is unregistered. A null callback falls back to the SDK's
        // no-argument unregister, the same form that resetCamera and destroy use.
        if (this.camera != null) {
            if (callBack != null) {
                camera.unregisterIOSessionListener(callBack);
            } else {
                camera.unregisterIOSessionListener();
            }
        }
    }

    /** camera 注册回调 */
    public ICameraIOSessionCallback registerStatusListener(final CameraSessionListener cameraSessionListener){
        // Returns null when no camera exists yet. Otherwise it returns the registered callback,
        // which can later be passed to unRegisterStatusListener.
        if (this.camera != null) {
            final ICameraIOSessionCallback sessionCallBack = new ICameraIOSessionCallback() {
                @Override
                public void receiveSessionState(final HiCamera hiCamera, final int i) {
                    // The timer holds each session state for 300 ms and then delivers it on the
                    // main thread, so the listener may touch views.
                    Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Long aLong) {
                            cameraSessionListener.connectionStatus(hiCamera, i);
                        }
                    });
                }

                @Override
                public void receiveIOCtrlData(final HiCamera hiCamera, final int i, final byte[] bytes, final int i2) {
                    // Negative message types are dropped and never reach the listener.
                    if (i < 0) {
                        return;
                    }
                    /** 收到当前显示参数后，翻转并镜像画面 */
                    switch (i) {
                        case 12549:
                            // Display messages from a camera other than the shared one are dropped
                            // entirely, including the listener callback below.
                            if (hiCamera != camera) {
                                return;
                            }
                            VelreViaDefines.HI_P2P_S_DISPLAY params = new VelreViaDefines.HI_P2P_S_DISPLAY(
                                    bytes);
                            // Toggles each setting. A flip of 0 becomes (0 + 1) % 2 = 1, and a
                            // flip of 1 becomes (1 + 1) % 2 = 0; mirror works the same way. The
                            // toggled values are sent back as message 12550.
                            flipChecked = (params.u32Flip + 1) % 2;
                            params.u32Flip = flipChecked;
                            mirrorChecked = (params.u32Mirror + 1) % 2;
                            params.u32Mirror = mirrorChecked;
                            camera.sendIOCtrl(12550, params.parseContent());
                            // Leaving the switch still reaches the delayed forwarding below, so
                            // the listener also receives the display message after it has been
                            // written back.
                            break;
                    }
                    /** 延迟300毫秒后在主线程回调结果 */
                    Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Long aLong) {
                            cameraSessionListener.IOCtrlDataStatus(hiCamera, i, bytes, i2);
                        }
                    });
                }
            };
            // The same callback object is returned so that the caller can unregister exactly this
            // listener later.
            this.camera.registerIOSessionListener(sessionCallBack);
            return sessionCallBack;
        }
        return null;
    }

    /** camera 连接 */
    public void connection() {
        if (this.camera != null) {
            camera.connect();
        }
    }

    /** camera 断开连接 */
    public void disconnect() {
        if (this.camera != null) {
            camera.disconnect();
        }
    }

    /** camera设置WIFI，暂未实现 */
    public void setWIFI(String wifiName, String wifiPwd) {

    }

    /** camera 获取Wifi列表 */
    public void getWIFIList() {
        camera.sendIOCtrl(16645, new byte[0]);
    }

    public void getCameraWIFI() {
        camera.sendIOCtrl(16643, null);
    }

    /** camera 上下反置 */
    public void setFlipVertical() {
        // Sends message 12549 with no payload. An incoming 12549 message from the shared camera is
        // the one that receiveIOCtrlData toggles and writes back as 12550.
        camera.sendIOCtrl(12549, null);
    }

    /** Camera 的画面展示 */
    public void showCameraView(View cameraView) {
        // A view that is not a HiGLMonitor, or a missing camera, leaves the live show unstarted
        // and raises no error.
        if (cameraView instanceof HiGLMonitor && this.camera != null) {
            camera.startLiveShow(0, (HiGLMonitor) cameraView);
        }
    }

    /** camera 暂停 */
    public void pauseCamera() {
        if (this.camera != null) {
            camera.PauseLiveShow();
        }
    }

    /** camera 恢复 */
    public void resumeCamera() {
        if (this.camera != null) {
            camera.ResumeLiveShow();
        }
    }

    /** 获取camera截图 */
    public Bitmap getCameraScreenshot(){
        if(camera != null){
            return camera.getSnapshot();
        }
        return null;
    }

    /** 重置camera */
    public void resetCamera() {
        if (this.camera != null) {
            camera.unregisterIOSessionListener();
        }
        disconnect();
        // Cleared last because disconnect only acts while camera is non-null; clearing it first
        // would skip the disconnect.
        this.camera = null;
    }

    /** Camera 销毁 */
    public void destroy() {
        if (this.camera != null) {
            camera.unregisterIOSessionListener();
        }
        disconnect();
        // Unlike resetCamera, destroy also calls VelreViaSDK.uninit after disconnecting, ending
        // what initSDK started.
        VelreViaSDK.uninit();
        this.camera = null;
    }

}
