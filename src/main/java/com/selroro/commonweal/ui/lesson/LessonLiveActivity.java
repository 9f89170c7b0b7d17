/*
 * Runs a live lesson screen. It reads the room and lesson details from the launching intent and
 * sizes the layout from the screen size: a large main video area plus a right-hand column holding
 * a timer panel and two smaller video slots. It then joins the live room as a guest and asks to
 * become a video member. Once slots 0, 1 and 2 have each shown a first frame, streams are swapped
 * so slot 0 holds the stream found as indexScreen, slot 1 the teacher and slot 2 the student. A
 * handler ticks the elapsed time every 500 ms, and a toggle button switches between a full-width
 * main view and the layout with the small column.
 */
package com.selroro.commonweal.ui.lesson;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.TeacherInfoData;
import com.selroro.commonweal.bean.UserInfo;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.tools.AppUtils;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.BaseVideoView;
import com.tencent.ilivesdk.view.VideoListener;
import com.tencent.livesdk.ILVChangeRoleRes;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVLiveRoomOption;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LessonLiveActivity extends BaseActivity {

    @BindView(R.id.av_root_view)
    AVRootView avRootView;

    @BindView(R.id.control_small_imv)
    ImageView controlSmallImv;

    //时间！！！
    @BindView(R.id.live_small_view_time_view)
    View smallTimeView;
    @BindView(R.id.live_small_all_view)
    View smallAllView;
    //老师！！！
    @BindView(R.id.live_small_teacher_view)
    View smallTeacherView;
    //同学！！！
    @BindView(R.id.live_small_student_view)
    View smallStudentView;

    @BindView(R.id.live_small_time_tv)
    TextView timeTv;

    @BindView(R.id.live_small_name_tv)
    TextView nameTv;

    private int screenWidth;
    private int screenHeight;
    private String roomId;
    private long startTime;
    private String title;
    private TeacherInfoData teacherData;
    private UserInfo studentData;

    private int smallViewWidth;
    private int smallViewHeight;
    /**
     * Width-to-height ratio of each small slot, so a slot 372 px tall is 496 px wide.
     */
    private float smallScale = 4.0f / 3.0f;

    /**
     * One fifth of the screen height left after 50 dp; the time panel uses this height and each
     * small slot uses twice it.
     */
    private int timeTopHeight;

    /**
     * Each flag turns true on the first frame of its slot (0, 1, 2); allVideoStart only reorders
     * streams once all three are set.
     */
    private boolean isScreenStart, isTeacherStart, isStudentStart;
    /**
     * Set in onSubViewCreated, since getViewByIndex has no small views before that; onStart skips
     * its relayout while this is false.
     */
    private boolean isFirst = false;

    @Override
    protected void onBeforeSetView() {
        super.onBeforeSetView();
        // Window features must be requested before the content view is set, hence this hook; the
        // flags keep the screen on and hide the status bar during the lesson.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        // Intent data is read first: initData needs teacherData and joinRoom needs roomId, and the
        // sizes below must exist before initRootView uses them.
        getIntentData();
        // The root view is handed to the live manager before joining, so incoming streams render
        // into it.
        ILVLiveManager.getInstance().setAvVideoView(avRootView);
        screenHeight = AppUtils.ScreenUtil.getScreenHeight(this);
        screenWidth = AppUtils.ScreenUtil.getScreenWidth(this);
        // Example: a 1080 px screen height and 50 dp = 150 px give (1080 - 150) / 5 = 186, so
        // smallViewHeight is 372 and smallViewWidth is (int)(372 * 4/3) = 496.
        timeTopHeight = (int) ((screenHeight - AppUtils.ScreenUtil.dp2px(this, 50)) * 1.0f / 5);
        smallViewHeight = timeTopHeight * 2;
        smallViewWidth = (int) (smallViewHeight * smallScale);
        initData();
        initRootView();
        // A missing or non-numeric room id makes parseInt throw NumberFormatException here.
        joinRoom(Integer.parseInt(roomId));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_lesson_live;
    }



    private void initData() {
        // Shows the teacher's name and starts the elapsed-time ticker; teacherData must be
        // non-null.
        nameTv.setText(teacherData.getSname());
        countTimer();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            roomId = intent.getStringExtra("live_room_id");
            // The start time is a string of seconds (getCurrentShowTime multiplies by 1000); an
            // absent or non-numeric extra makes parseLong throw NumberFormatException.
            startTime = Long.parseLong(intent.getStringExtra("live_start_time"));
            title = intent.getStringExtra("live_title");
            teacherData = (TeacherInfoData) intent.getSerializableExtra("live_teacher");
            studentData = (UserInfo) intent.getSerializableExtra("live_student");
        }
    }

    //升级为视频成员
    private void upTo() {
        // Called after a successful join to request the video-member role; success does nothing,
        // and a failure shows a toast of the message followed by the code.
        ILVLiveManager.getInstance().upToVideoMember("LiveGuest", true, true, new ILiveCallBack<ILVChangeRoleRes>() {
            @Override
            public void onSuccess(ILVChangeRoleRes data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                AppUtils.ToastUtil.showToast(LessonLiveActivity.this,errMsg+errCode);
            }
        });
    }

    private void initRootView() {
        // Sub views are made 10 dp smaller than smallViewWidth and smallViewHeight, matching the
        // panel heights set below, which subtract the same 10 dp.
        avRootView.setGravity(2);
        avRootView.setSubMarginY(getResources().getDimensionPixelSize(R.dimen.small_area_margin_top));
        avRootView.setSubMarginX(getResources().getDimensionPixelSize(R.dimen.small_area_margin_right));
        avRootView.setSubPadding(getResources().getDimensionPixelSize(R.dimen.small_area_margin_between));
        avRootView.setSubWidth(smallViewWidth-AppUtils.ScreenUtil.dp2px(this,10));
        avRootView.setSubHeight(smallViewHeight-AppUtils.ScreenUtil.dp2px(this,10));
        avRootView.setBackground(R.mipmap.live_background_icon);

        // The overlay column is smallViewWidth wide and the screen height less 40 dp tall, with 20
        // dp top and bottom, like the main slot's 20 dp top and screenHeight minus 40 dp height.
        RelativeLayout.LayoutParams smallAllLps = (RelativeLayout.LayoutParams) smallAllView.getLayoutParams();
        smallAllLps.width = smallViewWidth;
        smallAllLps.height = screenHeight-AppUtils.ScreenUtil.dp2px(this,40);
        smallAllLps.setMargins(0,AppUtils.ScreenUtil.dp2px(this,20),AppUtils.ScreenUtil.dp2px(this,5),AppUtils.ScreenUtil.dp2px(this,20));
        smallAllView.setVisibility(View.VISIBLE);
        // The time panel is timeTopHeight plus 5 dp tall; the teacher and student panels match the
        // small slots' height.
        ViewGroup.LayoutParams smallTimeViewLps = smallTimeView.getLayoutParams();
        smallTimeViewLps.width = smallViewWidth;
        smallTimeViewLps.height = timeTopHeight+AppUtils.ScreenUtil.dp2px(this,5);
        ViewGroup.LayoutParams smallTeacherViewLps = smallTeacherView.getLayoutParams();
        smallTeacherViewLps.width = smallViewWidth;
        smallTeacherViewLps.height = smallViewHeight-AppUtils.ScreenUtil.dp2px(this,10);
        ViewGroup.LayoutParams smallStudentViewLps = smallStudentView.getLayoutParams();
        smallStudentViewLps.width = smallViewWidth;
        smallStudentViewLps.height = smallViewHeight-AppUtils.ScreenUtil.dp2px(this,10);
        // Positions and listeners can only be set once the root view reports its sub views
        // created, so all per-slot setup is in this callback.
        avRootView.setSubCreatedListener(new AVRootView.onSubViewCreatedListener() {
            @Override
            public void onSubViewCreated() {
                //小窗口创建成功后，才能获取到小界面的view
                isFirst = true;
                //老师屏幕
                avRootView.getViewByIndex(0).setPosTop(AppUtils.ScreenUtil.dp2px(LessonLiveActivity.this,20));
                avRootView.getViewByIndex(0).setPosLeft(AppUtils.ScreenUtil.dp2px(LessonLiveActivity.this,10));
                avRootView.getViewByIndex(0).setPosHeight(screenHeight-AppUtils.ScreenUtil.dp2px(LessonLiveActivity.this,40));
                // Slot 0 fills the area left of the column: a 1920 px screen, 496 px column and 25
                // dp = 75 px give 1349 px, starting 10 dp from the left.
                avRootView.getViewByIndex(0).setPosWidth(screenWidth - smallViewWidth-AppUtils.ScreenUtil.dp2px(LessonLiveActivity.this,25));
                avRootView.getViewByIndex(0).setSameDirectionRenderMode(BaseVideoView.BaseRenderMode.BLACK_TO_FILL);

                // Slot 1 sits under the time panel at timeTopHeight + 25 dp; slot 2 sits one slot
                // height plus 10 dp lower.
                avRootView.getViewByIndex(1).setPosTop(timeTopHeight+AppUtils.ScreenUtil.dp2px(LessonLiveActivity.this,25));
                //同学
                avRootView.getViewByIndex(2).setPosTop(smallViewHeight+timeTopHeight+AppUtils.ScreenUtil.dp2px(LessonLiveActivity.this,35));

                // The two 5 dp terms cancel, so both small slots start at screenWidth -
                // smallViewWidth.
                avRootView.getViewByIndex(1).setPosLeft(screenWidth -AppUtils.ScreenUtil.dp2px(LessonLiveActivity.this,5)- smallViewWidth+AppUtils.ScreenUtil.dp2px(LessonLiveActivity.this,5));
                avRootView.getViewByIndex(2).setPosLeft(screenWidth -AppUtils.ScreenUtil.dp2px(LessonLiveActivity.this,5)- smallViewWidth+AppUtils.ScreenUtil.dp2px(LessonLiveActivity.this,5));

                avRootView.getViewByIndex(0).setRotate(true);
                avRootView.getViewByIndex(1).setRotate(true);
                avRootView.getViewByIndex(2).setRotate(true);


                // Only the first-frame callback acts: it sets this slot's flag and calls
                // allVideoStart.
                avRootView.getViewByIndex(0).setVideoListener(new VideoListener() {
                    @Override
                    public void onFirstFrameRecved(int width, int height, int angle, String identifier) {
                        isScreenStart = true;
                        allVideoStart();
                    }

                    @Override
                    public void onHasVideo(String identifier, int srcType) {

                    }

                    @Override
                    public void onNoVideo(String identifier, int srcType) {

                    }
                });
                avRootView.getViewByIndex(1).setVideoListener(new VideoListener() {
                    @Override
                    public void onFirstFrameRecved(int width, int height, int angle, String identifier) {
                        isTeacherStart = true;
                        allVideoStart();
                    }

                    @Override
                    public void onHasVideo(String identifier, int srcType) {

                    }

                    @Override
                    public void onNoVideo(String identifier, int srcType) {

                    }
                });
                avRootView.getViewByIndex(2).setVideoListener(new VideoListener() {
                    @Override
                    public void onFirstFrameRecved(int width, int height, int angle, String identifier) {
                        isStudentStart = true;
                        allVideoStart();
                    }

                    @Override
                    public void onHasVideo(String identifier, int srcType) {

                    }

                    @Override
                    public void onNoVideo(String identifier, int srcType) {

                    }
                });

                // A confirmed single tap on slot 1 swaps it with slot 0, making that stream the
                // large view.
                avRootView.getViewByIndex(1).setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(final MotionEvent e) {
                        avRootView.swapVideoView(0, 1);
                        return super.onSingleTapConfirmed(e);
                    }
                });
            }
        });
    }

    private void delayedDismiss(final long seconds) {
        Observable.timer(seconds, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onCompleted();
                    }

                    @Override
                    public void onNext(Long aLong) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick from the handler, then leaves the live room.
        mHandler.removeCallbacks(TimerRunnable);
        ILVLiveManager.getInstance().quitRoom(null);
    }

    private void joinRoom(int roomId) {
        // Joins as LiveGuest with camera and mic off; the video-member upgrade comes later in
        // upTo.
        ILVLiveRoomOption ilvLiveRoomOption = (ILVLiveRoomOption) new ILVLiveRoomOption("")
                .autoCamera(false)
                .controlRole("LiveGuest")//设置角色身份
                .authBits(170L)//权限设置
                .videoRecvMode(1)
                .autoMic(false);
        ILVLiveManager.getInstance().joinRoom(roomId, ilvLiveRoomOption, new ILiveCallBack() {

            @Override
            public void onSuccess(Object data) {
                // The column is shown whether the join succeeds or fails; only success goes on to
                // upTo.
                smallAllView.setVisibility(View.VISIBLE);
                upTo();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                smallAllView.setVisibility(View.VISIBLE);
            }
        });
    }




    private void allVideoStart() {
        if (isScreenStart && isTeacherStart && isStudentStart) {
            // Indices are looked up again after each swap, because a swap moves the stream at the
            // target slot: if the screen stream is at 2 and the teacher at 0, swapping 0 and 2
            // puts the teacher at 2 before the teacher check. An index of -1 gets no swap.
            findUserViewIndex();
            if (indexScreen != 0) {
                if (indexScreen != -1) {
                    avRootView.swapVideoView(0, indexScreen);
                }
                findUserViewIndex();
            }
            if (indexTeacher != 1) {
                if (indexTeacher != -1) {
                    avRootView.swapVideoView(1, indexTeacher);
                }
                findUserViewIndex();
            }
            if (indexStudent != 2) {
                if (indexStudent != -1) {
                    avRootView.swapVideoView(2, indexStudent);
                }
                findUserViewIndex();
            }
        }
        // Runs on every first frame, even before all three arrive, so the toggle state is
        // reapplied after each change.
        controlSmallView(controlSmallImv.isSelected());
    }


    /**
     * Current slot of each stream, refreshed by findUserViewIndex; -1 is left unswapped.
     */
    int indexScreen, indexTeacher, indexStudent;

    private void findUserViewIndex() {
        // The teacher's uid is looked up under two source types, 2 for the screen index and 1 for
        // the teacher index; the student is found by the class id as a string.
        indexScreen = avRootView.findUserViewIndex(teacherData.getUid(), 2);
        indexTeacher = avRootView.findUserViewIndex(teacherData.getUid(), 1);
        indexStudent = avRootView.findUserViewIndex(""+studentData.getClassesid(), 1);
    }

    @OnClick({R.id.app_bar_menu_back, R.id.control_small_imv})
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.app_bar_menu_back:
                onKeyBack();
                break;
            case R.id.control_small_imv:
                // Flips the button's selected state and applies it; selected hides the column and
                // widens slot 0.
                if (controlSmallImv.isSelected()) {
                    controlSmallImv.setSelected(false);
                } else {
                    controlSmallImv.setSelected(true);
                }
                controlSmallView(controlSmallImv.isSelected());
                break;
        }
    }




    public String getCurrentShowTime() {
        //当前系统时间 - 开课时间，得到整堂课已进行的时间
        long allTime = System.currentTimeMillis() - startTime * 1000;
        return AppUtils.TimeUtil.timeFormat(allTime, "mm:ss");
    }

    /**
     * Created on the main thread, so TimerRunnable runs there and may touch timeTv.
     */
    private Handler mHandler = new Handler();
    /**
     * Updates the label unless the activity is destroyed, then schedules itself again 500 ms
     * later; onDestroy removes the pending callback.
     */
    private Runnable TimerRunnable = new Runnable() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void run() {
            if (!isDestroyed()) {
                String countTimes = getCurrentShowTime();
                timeTv.setText("已上课 " + countTimes);
            }
            countTimer();
        }
    };

    private void countTimer() {
        // Posts only one tick; the loop continues because TimerRunnable calls this again.
        mHandler.postDelayed(TimerRunnable, 500);
    }

    @Override
    protected void onKeyBack() {
        super.onKeyBack();
        // After the base back handling, posts the string "MeCurriculumActivity" on the default
        // EventBus.
        EventBus.getDefault().post("MeCurriculumActivity");
    }

    /**
     * Called by the toggle, allVideoStart and onStart. True widens slot 0 to the screen width less
     * 20 dp and hides the column; false restores screenWidth - smallViewWidth - 25 dp and shows
     * it, with autoLayout after each width change.
     */
    public void controlSmallView(boolean isSmall) {
        if(isSmall){
            avRootView.getViewByIndex(0).setPosWidth(screenWidth - AppUtils.ScreenUtil.dp2px(this,20));
            avRootView.getViewByIndex(0).autoLayout();
            avRootView.getViewByIndex(0).setVisibility(0);
            avRootView.getViewByIndex(1).setVisibility(1);
            avRootView.getViewByIndex(2).setVisibility(1);

            smallAllView.setVisibility(View.GONE);
        }else{
            avRootView.getViewByIndex(0).setPosWidth(screenWidth - smallViewWidth-AppUtils.ScreenUtil.dp2px(this,25));
            avRootView.getViewByIndex(0).autoLayout();
            avRootView.getViewByIndex(0).setVisibility(0);
            avRootView.getViewByIndex(1).setVisibility(0);
            avRootView.getViewByIndex(2).setVisibility(0);
            smallAllView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On a return to the activity after sub views exist, the toggle layout is reapplied 500 ms
        // later on the main thread.
        if(isFirst){
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            onCompleted();
                        }

                        @Override
                        public void onNext(Long aLong) {
                            controlSmallView(controlSmallImv.isSelected());
                        }
                    });
        }
    }
}
