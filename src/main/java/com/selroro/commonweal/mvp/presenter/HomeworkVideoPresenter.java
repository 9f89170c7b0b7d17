/*
 * Runs a camera-based homework session. It connects a camera through CameraTools, shows or pauses
 * its live view, crops screenshots into JPEG files under the homework's folder, uploads them and
 * finally submits the homework. initCamera must run first because it creates the CameraTools
 * instance that createdCamera, the control methods and screenshot capture all use. Captured images
 * start at status 0 and are handed to the view; uploads report back as 1 or -1. finishVideo polls
 * the image list until no image is pending or failed, then submits and deletes the local folder.
 */
package com.selroro.commonweal.mvp.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.velrevia.control.HiCamera;
import com.velrevia.control.HiGLMonitor;
import com.selroro.commonweal.bean.HomeworkUploadResultData;
import com.selroro.commonweal.bean.PreviewImageInfo;
import com.selroro.commonweal.bean.SubmitHomeworkResultBean;
import com.selroro.commonweal.bean.VideoBitmapInfo;
import com.selroro.commonweal.camera.CameraInitCallback;
import com.selroro.commonweal.camera.CameraSessionListener;
import com.selroro.commonweal.camera.CameraTools;
import com.selroro.commonweal.mvp.contract.HomeworkVideoContract;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;
import com.selroro.framework.tools.DebugTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeworkVideoPresenter extends HomeworkVideoContract.Presenter {

    /**
     * Created in initCamera. Every method except videoRotate uses it without a null check, so they
     * all need initCamera to have run.
     */
    CameraTools cameraTools;
    /**
     * Holds the one-second polling started by finishVideo; it is set to null once every image is
     * done.
     */
    Subscription finishSubmitSub;
    /**
     * Holds the periodic capture started by timerBitmap, which endSaveBitmap stops.
     */
    Subscription saveBitmapSub;


    /**
     * True until controlCamera first shows the live view. createdCamera sets it back to true, so a
     * new camera gets startCamera again instead of resumeCamera.
     */
    public boolean isFirst = true;


    @Override
    public void resetCamera() {
        cameraTools.resetCamera();
    }

    /**
     * Shows a dialog and polls the given list, first after 1 ms and then every 1000 ms, until
     * every image has left states 0 and -1.
     */
    @Override
    public void finishVideo(final String homeworkId, final ArrayList<PreviewImageInfo> list) {

        mView.showDialog();

        finishSubmitSub = Observable.interval(1,1000 , TimeUnit.MILLISECONDS)
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("SUBMIT", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Any image at 0 (uploading) or -1 (failed) keeps the poll going. With
                        // statuses [1, -1, 0], this tick re-uploads the second image and sets it
                        // to 0. Later ticks wait until both reach 1, and a failure in between sets
                        // the image back to -1 so a later tick resends it.
                        boolean finish = true;
                        for(final PreviewImageInfo imageInfo:list){
                            if(imageInfo.getStatus()==0) {
                                finish = false;
                            }
                            if(imageInfo.getStatus()==-1){
                                finish = false;
                                // Setting 0 before the request keeps the next tick from sending
                                // the same file again while this upload runs.
                                imageInfo.setStatus(0);
                                Log.e("SUBMIT", "finish img"+imageInfo.getImagePath());
                                mModel.uploadImage(homeworkId, new File(imageInfo.getImagePath()), imageInfo.getImageTime(), new HttpResultSubscriber<HomeworkUploadResultData>() {
                                    @Override
                                    public void onSuccess(HomeworkUploadResultData homeworkUploadResultData) {
                                        if (homeworkUploadResultData!=null && homeworkUploadResultData.getPhoto_time()!=null) {
                                            imageInfo.setStatus(1);
                                        }else{
                                            imageInfo.setStatus(-1);
                                        }
                                    }

                                    @Override
                                    public void _onError(int _code, String _errorMessage) {
                                        imageInfo.setStatus(-1);
                                    }
                                });
                            }
                        }
                        // An empty list leaves finish true on the first tick, so the homework is
                        // submitted at once.
                        if(finish){
                            // Stopping the poll before submitting means the submit request is made
                            // once, not on every later tick.
                            unsubscribe();
                            finishSubmitSub = null;
                            mModel.homeworkSubmit(homeworkId, new HttpResultSubscriber<SubmitHomeworkResultBean>() {
                                @Override
                                public void onSuccess(SubmitHomeworkResultBean submitHomeworkResultBean) {
                                    // A non-empty message in the result is shown to the view as a
                                    // failure. A null result, or one with an empty message, goes
                                    // on to cleanup and finish.
                                    if (submitHomeworkResultBean!=null && !TextUtils.isEmpty(submitHomeworkResultBean.getMessage())) {
                                        mView.submitFail(submitHomeworkResultBean.getMessage());
                                    } else {

                                        // Deleting the local homework folder runs on the io
                                        // scheduler, and the view is told on the main thread.
                                        Observable.create(new Observable.OnSubscribe<Object>() {
                                            @Override
                                            public void call(Subscriber<? super Object> subscriber) {
                                                AppUtils.FileUtils.deleteDirOrFile(AppUtils.FileUtils.getSDFolder("StealLearn" + File.separator + "homework" + File.separator + homeworkId));
                                                subscriber.onCompleted();
                                            }
                                        }).subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Subscriber<Object>() {
                                                    @Override
                                                    public void onCompleted() {
                                                        mView.hideDialog();
                                                        mView.submitFinish();
                                                    }

                                                    // onError and onNext both go to onCompleted, so the
                                                    // dialog is hidden and submitFinish is called even
                                                    // if deletion throws.
                                                    @Override
                                                    public void onError(Throwable e) {
                                                        onCompleted();
                                                    }

                                                    @Override
                                                    public void onNext(Object o) {
                                                        onCompleted();
                                                    }
                                                });
                                    }

                                }

                                @Override
                                public void _onError(int _code, String _errorMessage) {
                                    mView.submitFail("提交失败");
                                }
                            });
                        }
                    }
                });

    }


    /**
     * Shows the connecting dialog, then creates CameraTools. Both callbacks call
     * initCameraSuccess, so the view proceeds whether initialisation succeeds or fails.
     */
    @Override
    public void initCamera() {

        mView.showConnectDialog();

        cameraTools = new CameraTools(new CameraInitCallback() {
            @Override
            public void onSuccess() {
                mView.initCameraSuccess();
            }

            @Override
            public void onFail(int channel, int errorId) {
                mView.initCameraSuccess();
            }
        });
    }

    /**
     * Must follow initCamera. It resets isFirst, sets up the camera for the alias, registers the
     * status listener and only then connects, so status changes from this connection reach the
     * listener.
     */
    @Override
    public void createdCamera(Context context, String alias) {

        isFirst = true;

        cameraTools.initCamera(context, alias);
        cameraTools.registerStatusListener(new CameraSessionListener() {
            @Override
            public void connectionStatus(HiCamera hiCamera, int status) {

                // Login shows a success result after 1000 ms, and a disconnect or UID error shows
                // a failure after 300 ms, both on the main thread. Other states show nothing.
                if (status == HiCamera.CAMERA_CONNECTION_STATE_LOGIN) {
                    //摄像头连接成功
                    Observable.timer(1000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onNext(Long aLong) {
                                    mView.showConnectResultDialog(true);
                                }

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });
                } else if (status == HiCamera.CAMERA_CONNECTION_STATE_DISCONNECTED || status == HiCamera.CAMERA_CONNECTION_STATE_UIDERROR) {
                    Observable.timer(300, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onNext(Long aLong) {
                                    mView.showConnectResultDialog(false);
                                }

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });
                }
            }

            @Override
            public void IOCtrlDataStatus(HiCamera hiCamera, int avChannel, byte[] buffer, int len) {

            }
        });

        cameraTools.connection();
    }

    /**
     * A show request starts the live view on first use and resumes it after that, then hides the
     * placeholder image; a hide request pauses. A null showMonitor throws NullPointerException
     * when it is unboxed.
     */
    @Override
    public void controlCamera(Boolean showMonitor, HiGLMonitor cameraMonitor, ImageView ivVideoDefault) {
        if (showMonitor) {
            if (isFirst) {
                isFirst = false;
                startCamera(cameraMonitor);
            } else {
                resumeCamera();
            }

            ivVideoDefault.setVisibility(View.GONE);
        } else {
            pauseCamera();
        }
    }

    @Override
    public void startCamera(HiGLMonitor hiGLMonitor) {
        cameraTools.showCameraView(hiGLMonitor);
    }

    @Override
    public void pauseCamera() {
        cameraTools.pauseCamera();
    }

    @Override
    public void resumeCamera() {
        cameraTools.resumeCamera();
    }

    @Override
    public void destroyCamera() {
        cameraTools.destroy();
    }

    @Override
    public void endSaveBitmap() {
        // The null check lets this be called again after the timer has already stopped.
        if(saveBitmapSub!=null){
            saveBitmapSub.unsubscribe();
            saveBitmapSub = null;
        }
    }

    /**
     * Captures a single screenshot right away, independent of the timer.
     */
    @Override
    public void saveEndBitmap(VideoBitmapInfo videoBitmapInfo, String homeworkId) {
        DebugTools.getInstance().logTools("timerBitmap","end -- "+homeworkId);
        saveBitmap(videoBitmapInfo, homeworkId, cameraTools.getCameraScreenshot());
    }


    @Override
    public void timerBitmap(final VideoBitmapInfo videoBitmapInfo, long delay, final String homeworkId) {
        // Observable.interval with one delay uses it as both the first wait and the period, so a
        // delay of 5000 captures at 5 s, 10 s, 15 s and so on. The ticks run on RxJava's
        // computation scheduler, not the main thread.
        saveBitmapSub = Observable.interval(delay, TimeUnit.MILLISECONDS).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                DebugTools.getInstance().logTools("timerBitmap","end");
            }

            @Override
            public void onError(Throwable e) {
                DebugTools.getInstance().logTools("timerBitmap","error");
            }

            @Override
            public void onNext(Long aLong) {
                DebugTools.getInstance().logTools("timerBitmap",aLong+"");
                saveBitmap(videoBitmapInfo, homeworkId, cameraTools.getCameraScreenshot());
            }
        });
    }

    @Override
    public void uploadBitmap(final PreviewImageInfo imageInfo, String homeworkId) {
        // Each outcome is reported by image time. Success uses the server's photo_time with status
        // 1, and any other result uses the local image time with status -1.
        mModel.uploadImage(homeworkId, new File(imageInfo.getImagePath()), imageInfo.getImageTime(), new HttpResultSubscriber<HomeworkUploadResultData>() {
            @Override
            public void onSuccess(HomeworkUploadResultData homeworkUploadResultData) {
                // The view may be detached by the time the response arrives, so results are
                // dropped when mView is null.
                if (mView==null) {
                    return;
                }
                if (homeworkUploadResultData!=null && homeworkUploadResultData.getPhoto_time()!=null) {
                    mView.updatePreviewInfo(homeworkUploadResultData.getPhoto_time(),1);
                }else{
                    mView.updatePreviewInfo(imageInfo.getImageTime(),-1);
                }
            }

            @Override
            public void _onError(int _code, String _errorMessage) {
                if (mView==null) {
                    return;
                }
                mView.updatePreviewInfo(imageInfo.getImageTime(),-1);
            }
        });
    }


    @Override
    public void videoRotate() {
        // Guarded because cameraTools exists only after initCamera.
        if(cameraTools!=null) {
            cameraTools.setFlipVertical();
        }
    }



    /**
     * Crops the screenshot to the region in videoBitmapInfo and writes it as a JPEG at quality 100
     * into the homework folder. It then hands the view a new entry at status 0. A null screenshot
     * writes nothing and reports nothing.
     */
    private void saveBitmap(VideoBitmapInfo videoBitmapInfo, String id, Bitmap cameraScreenshot) {
        if (cameraScreenshot == null) {
            return;
        }
        // The time is cut to whole seconds and the file name is built from it, so two captures in
        // the same second get the same name and path.
        long currentTime = AppUtils.TimeUtil.currentTimeMS() / 1000;
        String curTime = AppUtils.TimeUtil.timeFormat(currentTime * 1000, "yyyyMMddHHmmss") + ".jpg";

        Matrix m = new Matrix();
        // A scale of 1 on both axes leaves the crop at its own size.
        m.postScale(1f, 1f);

        // Dividing by the scale converts view coordinates to bitmap pixels, truncated to int:
        // screenX 300, width 900 and scale 1.5 give x 200 and width 600. createBitmap throws
        // IllegalArgumentException if the region falls outside the screenshot.
        Bitmap tempBitmap = Bitmap.createBitmap(cameraScreenshot, (int) (videoBitmapInfo.getScreenX() / videoBitmapInfo.getScale()), (int) (videoBitmapInfo.getScreenY() / videoBitmapInfo.getScale()), (int) (videoBitmapInfo.getWidth() / videoBitmapInfo.getScale()), (int) (videoBitmapInfo.getHeight() / videoBitmapInfo.getScale()), m, true);
        // This is the same folder that finishVideo deletes after a successful submit.
        String rawFilePath = AppUtils.FileUtils.getSDFolder("StealLearn" + File.separator + "homework" + File.separator + id) + File.separator + curTime;

        File rawFile = new File(rawFilePath);
        try {
            rawFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(rawFile);
            tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            // A write error is logged and no entry is reported to the view.
            e.printStackTrace();
            return;
        }


        PreviewImageInfo imageInfo = new PreviewImageInfo();
        imageInfo.setImageName(curTime);
        imageInfo.setImagePath(rawFilePath);
        imageInfo.setImageTime(currentTime + "");
        // Status 0 marks the image as waiting to upload, and finishVideo keeps polling while any
        // image is still at 0.
        imageInfo.setStatus(0);

        mView.putPreviewInfo(imageInfo);
    }
}
