/*
 * Runs a homework capture screen that sizes a live camera preview and a 3:4 capture frame from the
 * screen size, starts and stops timed frame capture, and lets the user submit the homework or
 * leave it. startAction lays out the views and asks the presenter to initCamera. The presenter
 * then reports back through the contract's View methods, such as initCameraSuccess,
 * showConnectResultDialog, putPreviewInfo and submitFinish. Captured images collect in
 * previewImageList, newest first, and each change to it is posted on EventBus. The record button's
 * selected state tracks whether capture is running, and timerPosition picks the capture interval
 * from timeData.
 */
package com.selroro.commonweal.ui.homework;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrevia.control.HiGLMonitor;
import com.selroro.commonweal.R;
import com.selroro.commonweal.adapter.GridViewSpaceItemDecoration;
import com.selroro.commonweal.adapter.RecyclerVideoTimeAdapter;
import com.selroro.commonweal.bean.PreviewImageInfo;
import com.selroro.commonweal.bean.RecordVideoTimeData;
import com.selroro.commonweal.bean.VideoBitmapInfo;
import com.selroro.commonweal.event.HomeworkSubmitResultEvent;
import com.selroro.commonweal.mvp.contract.HomeworkVideoContract;
import com.selroro.commonweal.mvp.model.HomeworkVideoModel;
import com.selroro.commonweal.mvp.presenter.HomeworkVideoPresenter;
import com.selroro.commonweal.widgets.VideoConnectErrorDialog;
import com.selroro.commonweal.widgets.VideoConnectStatusDialog;
import com.selroro.commonweal.widgets.VideoConnectSuccessDialog;
import com.selroro.framework.mvp.BaseMVPActivity;
import com.selroro.framework.tools.AppUtils.ScreenUtil;
import com.selroro.framework.tools.AppUtils.ToastUtil;
import com.selroro.framework.tools.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeworkVideoMvpActivity extends BaseMVPActivity<HomeworkVideoPresenter, HomeworkVideoModel>
        implements HomeworkVideoContract.View {

    @BindView(R.id.close_back)
    ImageView backView;
    @BindView(R.id.video_rotate_imv)
    ImageView videoRotateView;
    @BindView(R.id.record_video_alpha_view)
    ImageView videoAlphaView;
    @BindView(R.id.record_video_group_view)
    LinearLayout videoGroupView;
    @BindView(R.id.record_video_view)
    HiGLMonitor videoView;
    @BindView(R.id.record_video_control_view)
    ImageButton videoControlView;
    @BindView(R.id.record_video_time_tv)
    TextView selectedTimeTv;
    @BindView(R.id.record_video_area_view)
    ImageView areaView;

    private VideoConnectStatusDialog connectStatusDialog;
    private VideoConnectErrorDialog errorStatusDialog;
    private VideoConnectSuccessDialog successStatusDialog;
    private Subscription successDismissSubscription;

    private String homeworkId;
    /**
     * Capture rectangle and preview scale, filled by initCameraView and handed to the presenter
     * each time capture starts, restarts or saves its final frame.
     */
    VideoBitmapInfo videoBitmapInfo = new VideoBitmapInfo();
    private RecyclerVideoTimeAdapter timeAdapter;
    /**
     * Interval choices in milliseconds, built by initTimeData and shared with timeAdapter;
     * timerPosition indexes into this list.
     */
    private List<RecordVideoTimeData> timeData = new ArrayList<>();
    Dialog timeDialog;
    int timerPosition;
    /**
     * Set on the first press of the record button and never cleared; submitting saves a final
     * frame only when this is true.
     */
    private boolean isStartVideo;
    /**
     * Captured image records, newest at index 0; the whole list is posted on EventBus after each
     * addition or status change and is passed to the preview screen and to finishVideo.
     */
    private ArrayList<PreviewImageInfo> previewImageList = new ArrayList<>();

    @Override
    protected int setContentLayout() {
        return R.layout.activity_homework_video_mvp;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        // Keeps the display awake so it does not sleep during a long timed capture.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setScreenView();
        homeworkId = getIntent().getStringExtra("student_homework_id");
        // The preview and capture-frame sizes are set before the camera is initialised, so
        // videoBitmapInfo is filled before any capture can start.
        initCameraView();
        mPresenter.initCamera();
        initTimeData();
    }

    private void setScreenView() {
        // Moves the close and rotate buttons below the status bar with an 8dp inset from their
        // corners.
        int statusHeight = ScreenUtil.getStatusHeight(this);
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) backView.getLayoutParams());
        layoutParams.setMargins(ScreenUtil.dp2px(this, 8), ScreenUtil.dp2px(this, 8) + statusHeight, 0, 0);
        layoutParams = ((RelativeLayout.LayoutParams) videoRotateView.getLayoutParams());
        layoutParams.setMargins(0, statusHeight + ScreenUtil.dp2px(this, 8), ScreenUtil.dp2px(this, 8), 0);
    }

    // The 16:9 preview fills three quarters of the screen height; the capture area keeps a 3:4 ratio inside it.
    private void initCameraView() {
        int screenWidth = ScreenUtil.getScreenWidth(this);
        int screenHeight = ScreenUtil.getScreenHeight(this);
        int groupHeight = (int) (screenHeight * 0.75);
        int groupWidth = (int) (groupHeight * 1.7777778F);
        videoView.getLayoutParams().width = groupWidth;
        videoGroupView.getLayoutParams().width = groupWidth;
        videoGroupView.getLayoutParams().height = groupHeight;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoView.getLayoutParams();
        // The preview is wider than the screen, so a negative left margin of half the excess
        // centres it; for example, a 1080x1920 screen gives groupHeight 1440, groupWidth 2560 and
        // levelDistance (2560-1080)/2 = 740.
        int levelDistance = (groupWidth - screenWidth) / 2;
        layoutParams.setMargins(-levelDistance, 0, 0, 0);

        FrameLayout.LayoutParams areaParams = (FrameLayout.LayoutParams) areaView.getLayoutParams();
        // The capture frame gets the group height minus 12dp and the status bar, and the screen
        // width minus 10dp on each side.
        int decorViewHeight = groupHeight - ScreenUtil.dp2px(this, 12) - ScreenUtil.getStatusHeight(this);
        int decorViewWidth = screenWidth - ScreenUtil.dp2px(this, 20);
        // If a full-width 3:4 frame fits in the height, the frame is width-limited and centred;
        // otherwise it is height-limited. For example, with density 3 and a 72px status bar, the
        // height is 1440-36-72 = 1332 and the width is 1080-60 = 1020. Since 1020/0.75 = 1360
        // exceeds 1332, the else branch gives width (int)(1332*0.75) = 999, beginX 740+40 = 780
        // and beginY 6+72 = 78.
        if (decorViewWidth / 0.75 < decorViewHeight) {
            int isHeightScreen = (int) (decorViewWidth / 0.75);
            // Adding levelDistance measures x from the preview's left edge, which sits
            // levelDistance pixels off-screen, not from the screen's left edge.
            int beginX = ScreenUtil.dp2px(this, 10) + levelDistance;
            // Centres the frame vertically within the preview group.
            int beginY = (groupHeight - isHeightScreen) / 2;
            areaParams.gravity = Gravity.CENTER;
            videoBitmapInfo.setScreenX(beginX);
            videoBitmapInfo.setScreenY(beginY);
            areaParams.height = isHeightScreen;
            areaParams.width = decorViewWidth;
            videoBitmapInfo.setHeight(isHeightScreen);
            videoBitmapInfo.setWidth(decorViewWidth);
        } else {
            int isWidthScreen = (int) (decorViewHeight * 0.75);
            int beginX = levelDistance + (screenWidth - isWidthScreen) / 2;
            // The frame starts 2dp below the status bar, and the same offset is set as its top
            // margin so the view and the stored rectangle agree.
            int beginY = ScreenUtil.dp2px(this, 2) + ScreenUtil.getStatusHeight(this);
            areaParams.gravity = Gravity.CENTER_HORIZONTAL;
            areaParams.setMargins(0, beginY, 0, 0);
            videoBitmapInfo.setScreenX(beginX);
            videoBitmapInfo.setScreenY(beginY);
            areaParams.height = decorViewHeight;
            areaParams.width = isWidthScreen;
            videoBitmapInfo.setHeight(decorViewHeight);
            videoBitmapInfo.setWidth(isWidthScreen);
        }
        // Ratio of the preview height to 720; for example, a 1440-pixel preview gives 2.0.
        videoBitmapInfo.setScale(groupHeight / 720.0f);
    }

    /**
     * Eight choices from 30 seconds to 20 minutes. The one-minute entry is preselected, and
     * timerPosition = 1 must point at it so that cancelling the time dialog restores a consistent
     * selection.
     */
    private void initTimeData() {
        timeData.add(new RecordVideoTimeData(30 * 1000, "30秒"));
        RecordVideoTimeData oneTime = new RecordVideoTimeData(60 * 1000, "1分钟");
        oneTime.setSelected(true);
        timerPosition = 1;
        timeData.add(oneTime);
        timeData.add(new RecordVideoTimeData(180 * 1000, "3分钟"));
        timeData.add(new RecordVideoTimeData(300 * 1000, "5分钟"));
        timeData.add(new RecordVideoTimeData(420 * 1000, "7分钟"));
        timeData.add(new RecordVideoTimeData(600 * 1000, "10分钟"));
        timeData.add(new RecordVideoTimeData(900 * 1000, "15分钟"));
        timeData.add(new RecordVideoTimeData(1200 * 1000, "20分钟"));
        timeAdapter = new RecyclerVideoTimeAdapter(this, timeData, R.layout.item_video_time_layout);
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        dismissProgressDialog();
    }

    @Override
    public void showHintToast(String hint) {
        ToastUtil.showToast(this, hint);
    }

    @OnClick({R.id.close_back, R.id.video_rotate_imv, R.id.record_video_control_view, R.id.record_video_time_tv,
            R.id.record_video_preview_view, R.id.record_video_complete_view})
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.close_back:
                onKeyBack();
                break;
            case R.id.video_rotate_imv:
                mPresenter.videoRotate();
                break;
            case R.id.record_video_control_view:
                isStartVideo = true;
                // The toggled selected state means capture is running, and it is passed straight
                // to the presenter to start or stop the camera view.
                view.setSelected(!view.isSelected());
                mPresenter.controlCamera(view.isSelected(), videoView, videoAlphaView);
                if (view.isSelected()) {
                    // Starts periodic capture at the chosen interval, which is 60000 ms with the
                    // default selection.
                    mPresenter.timerBitmap(videoBitmapInfo, timeData.get(timerPosition).getTime(), homeworkId);
                } else {
                    // Pressing the button again stops the capture timer.
                    mPresenter.endSaveBitmap();
                }
                break;
            case R.id.record_video_time_tv:
                showSelectedTimeDialog();
                break;
            case R.id.record_video_preview_view:
                // The preview screen receives the list as it stands now; later status changes
                // reach it only through the EventBus posts.
                Intent previewIntent = new Intent(HomeworkVideoMvpActivity.this, PreviewMvpActivity.class);
                previewIntent.putExtra("preview_image_list", previewImageList);
                previewIntent.putExtra("student_homework_id", homeworkId);
                startActivity(previewIntent);
                break;
            case R.id.record_video_complete_view:
                showSubmitDialog();
                break;
        }
    }

    @Override
    public void initCameraSuccess() {
        // An empty saved device uid, including the "" default when none was ever stored, sends the
        // user to device search; otherwise the presenter connects to the stored device.
        Object saveObj = SharedPreferencesUtil.getData(this, "video_uid", "");
        if (TextUtils.isEmpty((String) saveObj)) {
            startActivity(SearchVideoDeviceActivity.class, null, null);
        } else {
            mPresenter.createdCamera(getApplicationContext(), (String) saveObj);
        }
    }

    @Override
    public void initCameraFail() {
        showHintToast("初始化失败");
    }

    @Override
    public void showConnectDialog() {
        // Cancels any earlier connecting dialog so only one is shown at a time.
        if (connectStatusDialog != null) {
            connectStatusDialog.cancel();
        }
        connectStatusDialog = VideoConnectStatusDialog.createDialog(this);
        connectStatusDialog.setCancelable(true);
        connectStatusDialog.show();
    }

    @Override
    public void showConnectResultDialog(boolean isSuccess) {
        // Closes the connecting dialog first, then shows a success dialog that hides itself or an
        // error dialog with a retry button.
        if (connectStatusDialog != null) {
            connectStatusDialog.dismiss();
        }
        if (isSuccess) {
            successConnectDialog();
        } else {
            errorConnectDialog();
        }
    }

    @Override
    public void putPreviewInfo(PreviewImageInfo imageInfo) {
        // Inserts the new image at the front, starts its upload at once and broadcasts the updated
        // list.
        previewImageList.add(0, imageInfo);
        mPresenter.uploadBitmap(imageInfo, homeworkId);
        EventBus.getDefault().post(previewImageList);
    }

    @Override
    public void updatePreviewInfo(String imageTime, int status) {
        // Matches entries by imageTime and posts the list once for every match, so duplicate times
        // cause more than one post.
        for (PreviewImageInfo info : previewImageList) {
            if (TextUtils.equals(info.getImageTime(), imageTime)) {
                info.setStatus(status);
                EventBus.getDefault().post(previewImageList);
            }
        }
    }

    @Override
    public void submitFinish() {
        showHintToast("提交完成");
        HomeworkSubmitResultEvent event = new HomeworkSubmitResultEvent();
        event.setHomeworkId(homeworkId);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void submitFail(String hint) {
        showHintToast(hint);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.endSaveBitmap();
        mPresenter.destroyCamera();
        if (successDismissSubscription != null) {
            successDismissSubscription.unsubscribe();
        }
    }

    private void successConnectDialog() {
        if (successStatusDialog != null) {
            successStatusDialog.cancel();
        }
        successStatusDialog = VideoConnectSuccessDialog.createDialog(this);
        successStatusDialog.setCancelable(true);
        successStatusDialog.show();
        // Hides the success dialog after 1.5 seconds on the main thread; errors from the timer are
        // ignored.
        successDismissSubscription = Observable.timer(1500, TimeUnit.MILLISECONDS)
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
                        successStatusDialog.dismiss();
                    }
                });
    }

    private void errorConnectDialog() {
        if (errorStatusDialog != null) {
            errorStatusDialog.cancel();
        }
        // If capture was running, it is stopped and the button is deselected so the UI matches;
        // the camera is then reset before a retry is offered.
        if(videoControlView.isSelected()){
            videoControlView.setSelected(false);
            mPresenter.controlCamera(false, videoView, videoAlphaView);
            mPresenter.endSaveBitmap();
        }
        mPresenter.resetCamera();
        errorStatusDialog = VideoConnectErrorDialog.createDialog(this);
        errorStatusDialog.setCancelable(false);
        // Retry repeats the uid check from initCameraSuccess and also shows the connecting dialog
        // when reconnecting; the error dialog is dismissed on both paths.
        errorStatusDialog.findViewById(R.id.loading_rep_imv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object saveObj = SharedPreferencesUtil.getData(HomeworkVideoMvpActivity.this, "video_uid", "");
                if (TextUtils.isEmpty((String) saveObj)) {
                    HomeworkVideoMvpActivity.this.startActivity(SearchVideoDeviceActivity.class, null, null);
                } else {
                    mPresenter.createdCamera(HomeworkVideoMvpActivity.this.getApplicationContext(), (String) saveObj);
                    showConnectDialog();
                }
                errorStatusDialog.dismiss();
            }
        });
        errorStatusDialog.show();
    }

    private void showSelectedTimeDialog() {
        // A new dialog is built on each open, but timeAdapter is shared, so the grid keeps the
        // selection between openings.
        timeDialog = new Dialog(HomeworkVideoMvpActivity.this);
        timeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View window = LayoutInflater.from(HomeworkVideoMvpActivity.this).inflate(R.layout.video_time_dialog_layout, null);
        timeDialog.setContentView(window);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window dialogWindow = timeDialog.getWindow();
        params.copyFrom(dialogWindow.getAttributes());
        // Makes the dialog as wide as the screen and as tall as its content; the attributes are
        // applied once the dialog is shown.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        timeDialog.show();
        dialogWindow.setAttributes(params);
        timeDialog.setCancelable(false);

        RecyclerView recyclerView = (RecyclerView) window.findViewById(R.id.recycler_time_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridViewSpaceItemDecoration(ScreenUtil.dp2px(this, 6), 3));
        recyclerView.setAdapter(timeAdapter);
        window.findViewById(R.id.video_time_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDialog.dismiss();
                // Cancelling puts the adapter's highlight back on the committed timerPosition,
                // discarding any unconfirmed pick.
                timeAdapter.resetSelected(timerPosition);
            }
        });
        window.findViewById(R.id.video_time_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDialog.dismiss();
                // Confirming commits the adapter's pick; if capture is running, the timer is
                // restarted with the new interval.
                timerPosition = timeAdapter.getNewPosition();
                selectedTimeTv.setText(timeData.get(timerPosition).getShowTime());
                if (videoControlView.isSelected()) {
                    mPresenter.endSaveBitmap();
                    mPresenter.timerBitmap(videoBitmapInfo, timeData.get(timerPosition).getTime(), homeworkId);
                }
            }
        });
    }

    @Override
    protected void onKeyBack() {
        showBackDialog();
    }

    public void showBackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle("提示");
        builder.setMessage("您确定要退出吗？退出后下次可继续完成！");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HomeworkSubmitResultEvent event = new HomeworkSubmitResultEvent();
                // Status -1 marks the homework as left unfinished, and the event is posted before
                // the screen closes.
                event.setStatus(-1);
                event.setHomeworkId(homeworkId);
                EventBus.getDefault().post(event);
                finish();
            }
        });
        builder.show();
    }

    public void showSubmitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle("提示");
        builder.setMessage("您确定要提交完成吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stops the camera view. If capture was ever started, it also stops the timer and
                // saves one last frame. The id and the image list are then handed to finishVideo,
                // whose outcome returns through submitFinish or submitFail.
                videoControlView.setSelected(false);
                mPresenter.controlCamera(false, videoView, videoAlphaView);
                if (isStartVideo) {
                    mPresenter.endSaveBitmap();
                    mPresenter.saveEndBitmap(videoBitmapInfo, homeworkId);
                }
                mPresenter.finishVideo(homeworkId, previewImageList);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadInfoEvent(PreviewImageInfo imageInfo) {
        updatePreviewInfo(imageInfo.getImageTime(), imageInfo.getStatus());
    }
}
