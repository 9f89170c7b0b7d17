/*
 * Declares the MVP contract for capturing homework frames from a camera. The presenter creates,
 * initializes, shows, pauses, resumes, resets and destroys the camera. It also captures bitmaps on
 * an interval and at task end, uploads each capture and finishes the task. The model uploads one
 * file with its student homework id and photo time, and submits the homework by id, both through
 * an RxJava Subscriber. The view hears of new and changed previews, connection dialogs, camera
 * init results and the final submit result.
 */
package com.selroro.commonweal.mvp.contract;

import android.content.Context;
import android.widget.ImageView;

import com.velrevia.control.HiGLMonitor;
import com.selroro.commonweal.bean.PreviewImageInfo;
import com.selroro.commonweal.bean.VideoBitmapInfo;
import com.selroro.framework.mvp.BaseModel;
import com.selroro.framework.mvp.BasePresenter;
import com.selroro.framework.mvp.BaseView;

import java.io.File;
import java.util.ArrayList;

import rx.Subscriber;

public interface HomeworkVideoContract {

    abstract class Presenter extends BasePresenter<View, Model> {
        //camera应用
        public abstract void startCamera(HiGLMonitor cameraView);
        public abstract void pauseCamera();
        public abstract void resumeCamera();
        public abstract void destroyCamera();
        //添加新任务激活视频截取线程
        public abstract void timerBitmap(VideoBitmapInfo videoBitmapInfo, long intervalMs, String homeworkId);
        //任务结束截取
        public abstract void saveEndBitmap(VideoBitmapInfo videoBitmapInfo, String homeworkId);
        //不停止视频流
        public abstract void endSaveBitmap();

        //任务完成，离开视频页面
        public abstract void finishVideo(String homeworkId, ArrayList<PreviewImageInfo> previewImgList);
        //任务提交
        public abstract void uploadBitmap(PreviewImageInfo previewImageInfo, String homeworkId);
        //camera 创建
        public abstract void createdCamera(Context context, String cameraId);
        //camera 初始化
        public abstract void initCamera();
        //camera 重置
        public abstract void resetCamera();
        //camera 视频拍摄控制
        public abstract void controlCamera(Boolean isVideo, HiGLMonitor cameraView, ImageView cameraShot);

        public abstract void videoRotate();
    }

    /**
     * uploadImage takes the student homework id and the photo time alongside the local file to send.
     */
    interface Model extends BaseModel {
        //上传截图
        void uploadImage(String studentHomeworkId, File file, String photoTime, Subscriber subscriber);
        //提交作业
        void homeworkSubmit(String homeworkId, Subscriber subscriber);
    }

    interface View extends BaseView {
        /**
         * Receives a new preview entry, separately from the later status updates.
         */
        void putPreviewInfo(PreviewImageInfo previewImageInfo);
        /**
         * Status is reported per imageTime rather than per upload call.
         */
        void updatePreviewInfo(String imageTime, int status);
        void showConnectDialog();
        /**
         * The connection outcome arrives as one boolean rather than as separate success and fail
         * methods.
         */
        void showConnectResultDialog(boolean isSuccess);

        void initCameraSuccess();
        void initCameraFail();

        /**
         * Success counterpart of submitFail; only the failure carries a message.
         */
        void submitFinish();
        //提交失败
        void submitFail(String message);
    }
}
