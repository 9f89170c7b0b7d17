/*
 * Runs the homework-marking screen. The presenter fetches the homework's photos, which arrive in
 * pagerMassage. loadSuccess then builds one content fragment and one control-status record per
 * photo, puts them in the pager and starts a one-second timer that hands unstarted pages to
 * drawTask one at a time. The seek bar and the pager stay in step through currentPosition, and the
 * tool, undo, voice and menu methods all use it to pick the page they act on. Submitting needs a
 * non-zero score and a main voice, then polls every three seconds until nothing is left to upload
 * before asking the presenter to send the result.
 */
package com.selroro.commonweal.ui.correct;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.selroro.commonweal.R;
import com.selroro.commonweal.adapter.CorrectingContentFragmentPagerAdapter;
import com.selroro.commonweal.adapter.CorrectingControlStatus;
import com.selroro.commonweal.event.CorrectingResultEvent;
import com.selroro.commonweal.mvp.contract.CorrectingContract;
import com.selroro.commonweal.mvp.model.CorrectingModel;
import com.selroro.commonweal.mvp.presenter.CorrectingPresenter;
import com.selroro.commonweal.tools.task.MorePhotoTask;
import com.selroro.commonweal.tools.task.PhotoInfo;
import com.selroro.commonweal.widgets.CorrectingOverallDialog;
import com.selroro.commonweal.widgets.voice.PointVoiceData;
import com.selroro.framework.mvp.BaseMVPActivity;
import com.selroro.framework.tools.AppUtils;
import com.selroro.framework.widgets.NoScrollViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CorrectingMvpActivity extends BaseMVPActivity<CorrectingPresenter, CorrectingModel> implements CorrectingContract.View {
    @BindView(R.id.correcting_progress_seek_bar)
    SeekBar seekBar;
    @BindView(R.id.correcting_content_pager)
    NoScrollViewPager contentViewPager;
    @BindView(R.id.correcting_control_pager)
    FrameLayout controlViewGroup;
    @BindView(R.id.close_back)
    ImageView backView;
    @BindView(R.id.correcting_submit_imv)
    ImageView submitView;

    private CorrectingContentFragmentPagerAdapter contentAdapter;
    private CorrectingControlFragment menuControlView;
    /**
     * Filled by setScreenView and added to the top margins of the back and submit icons.
     */
    int statusHeight;

    /**
     * Number of photos, set in pagerMassage. It is the bound that pager and seek positions are
     * clamped to, and while it is zero loadSuccess builds nothing.
     */
    private int IMG_COUNT = 0;
    private int currentPosition;
    private boolean isSeekBarSlide = false;
    private List<CorrectingContentFragment> fragmentContentList = new ArrayList<>();
    /**
     * Marks pages already passed to drawTask.startTask. A missing key counts as not started, so
     * each page is started at most once.
     */
    private SparseArray<Boolean> contentIsShow = new SparseArray<>();
    /**
     * Holds one control status per page, at the same index as fragmentContentList, so a page
     * switch can restore the control panel through setSaveStatus.
     */
    private List<CorrectingControlStatus> menuControlList = new ArrayList<>();
    private ArrayList<PhotoInfo> photoInfoList;
    CorrectingOverallDialog correctingOverallDialog;

    Subscription loadPageSub;
    /**
     * Next page index the timer in fillFragment will try; once it reaches IMG_COUNT the timer
     * unsubscribes.
     */
    int loadPosition = 0;    //图片加载进度

    MorePhotoTask drawTask;
    Subscription submitResultSub;

    /**
     * Set only by setScore. submit sends score, and showSubmitDialog refuses to submit while it is
     * 0.
     */
    private boolean isScore;
    private int score;
    private boolean isOverall;
    private String overallContent;

    private String studentHomeworkId;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_correcting_mvp;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setScreenView();

        // Created before any page or seek callback can fire, since those callbacks call it without
        // a null check.
        drawTask = new MorePhotoTask(this, true);
        drawTask.setShowProgress(false);
        studentHomeworkId = getIntent().getStringExtra("student_homework_id");
        initListener();

        // The reply comes back through pagerMassage and then loadSuccess, which build the pages.
        mPresenter.getHomeworkInfo(studentHomeworkId);
    }


    /**
     * Places both icons below the status bar: each top margin is the status height plus 8dp, and
     * each side margin is 8dp.
     */
    private void setScreenView() {
        statusHeight = AppUtils.ScreenUtil.getStatusHeight(this);
        RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) backView.getLayoutParams();
        backParams.setMargins(AppUtils.ScreenUtil.dp2px(this, 8.0F), statusHeight + AppUtils.ScreenUtil.dp2px(this, 8.0F), 0, 0);
        RelativeLayout.LayoutParams submitParams = (RelativeLayout.LayoutParams) submitView.getLayoutParams();
        submitParams.setMargins(0, statusHeight + AppUtils.ScreenUtil.dp2px(this, 8.0F), AppUtils.ScreenUtil.dp2px(CorrectingMvpActivity.this, 8.0F), 0);

    }

    private void initListener() {
        contentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Clamps the index to 0..IMG_COUNT-1 and stores it as currentPosition. Only page 0 is
            // loaded with the load flag set to true; other pages are started without it.
            @Override
            public void onPageSelected(int position) {
                // 判断position是否越界，并设置当前position
                if (position >= IMG_COUNT) {
                    position = IMG_COUNT - 1;
                } else if (position < 0) {
                    position = 0;
                }
                currentPosition = position;
                // While the seek bar is being dragged the hint asks the user to release;
                // onStopTrackingTouch sets it back to the normal loading hint.
                if (isSeekBarSlide) {
                    drawTask.setProgressDialogHint("松开手指,加载图片");
                } else {
                    drawTask.setProgressDialogHint("正在加载图片");
                }

                if (position == 0) {
                    itemImageLoad(position, true);
                } else {
                    itemImageLoad(position, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Returns early until fillFragment has built the lists and the control fragment,
                // because the code below indexes menuControlList and calls menuControlView.
                if (fragmentContentList.size() == 0 || menuControlView == null) {
                    return;
                }
                if (progress >= IMG_COUNT) {
                    progress = IMG_COUNT - 1;
                } else if (progress < 0) {
                    progress = 0;
                }
                Log.e("SEEK", progress + "---");
                currentPosition = progress;
                // Jumps straight to the page without animation. The pager's onPageSelected then
                // starts the page's image if it has not been started yet.
                contentViewPager.setCurrentItem(progress, false);
                // Brings the control panel back to the tool and undo state saved for this page.
                menuControlView.setSaveStatus(menuControlList.get(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekBarSlide = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                drawTask.setProgressDialogHint("正在加载图片");
                // The final position is loaded with the load flag set to true, so the page the
                // user stops on is handled the same way as page 0.
                int position = seekBar.getProgress();
                itemImageLoad(position, true);
                isSeekBarSlide = false;
            }
        });
    }

    /**
     * Returns true if the page had already been started, and then calls adjustTask only when load
     * is true. Returns false if this call started the page. For example, the first call for page 2
     * runs startTask, marks the page and returns false; a second call returns true. An empty list
     * returns true at once, and every other path finishes by calling setHighUrl with the page's
     * small URL.
     */
    private boolean itemImageLoad(int position, boolean load) {
        boolean IMAGE_LOADED = true;
        if (fragmentContentList.size() == 0) {
            return IMAGE_LOADED;
        }
        // Keeps the index inside the fragment list, so photoInfoList.get below stays in range as
        // long as both lists have the same length.
        if (position >= fragmentContentList.size()) {
            position = fragmentContentList.size() - 1;
        } else if (position < 0) {
            position = 0;
        }
        if (contentIsShow.get(position) != null && contentIsShow.get(position)) {
            if (load) {
                drawTask.adjustTask(photoInfoList.get(position));
            }
        } else {
            IMAGE_LOADED = false;
            drawTask.startTask(fragmentContentList.get(position).getShowImageView(), photoInfoList.get(position), load);
            // Marked only after startTask, so later calls for this page go to adjustTask instead.
            contentIsShow.append(position, true);
        }
        drawTask.setHighUrl(photoInfoList.get(position).getSmallUrl());
        return IMAGE_LOADED;
    }


    @Override
    public void submitFail() {
        showHintToast("提交失败");
        dismissProgressDialog();
    }

    @Override
    public void submitSuccess() {
        showHintToast("提交成功");
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                AppUtils.FileUtils.deleteDirOrFile(AppUtils.FileUtils.getSDFolder("StealLearn" + File.separator + "correct" + File.separator));
                AppUtils.FileUtils.deleteDirOrFile(AppUtils.FileUtils.getSDFolder("StealLearn" + File.separator + "voice" + File.separator));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
                CorrectingResultEvent correctingResultEvent = new CorrectingResultEvent();
                correctingResultEvent.setHomeworkId(studentHomeworkId);
                // The event carries studentHomeworkId so its subscribers can tell which homework
                // was marked.
                EventBus.getDefault().post(correctingResultEvent);
                finish();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object object) {
            }
        });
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
    public void showHintToast(String message) {
        AppUtils.ToastUtil.showToast(this, message);
    }

    /**
     * Click handling for both icons; the listeners are attached by the generated binding class.
     */
    @OnClick({R.id.close_back, R.id.correcting_submit_imv})
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.close_back:
                onKeyBack();
                break;
            case R.id.correcting_submit_imv:
                showSubmitDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void pagerMassage(ArrayList<PhotoInfo> picList) {
        photoInfoList = picList;
        IMG_COUNT = picList.size();
    }

    @Override
    public void loadSuccess() {
        if (IMG_COUNT > 0) {
            if (IMG_COUNT == 1) {
                seekBar.setVisibility(View.GONE);
            } else {
                seekBar.setVisibility(View.VISIBLE);
            }
            seekBar.setMax(IMG_COUNT - 1);
            fillFragment();
        }
    }

    private void fillFragment() {
        for (int i = 0; i < IMG_COUNT; i++) {
            CorrectingContentFragment contentView = new CorrectingContentFragment(this, photoInfoList.get(i).getImageId(), photoInfoList.get(i).getPhotoUrl());
            fragmentContentList.add(contentView);
            menuControlList.add(new CorrectingControlStatus());
        }

        // Keeps two pages on each side of the current one alive in the pager.
        contentViewPager.setOffscreenPageLimit(2);
        menuControlView = new CorrectingControlFragment(CorrectingMvpActivity.this);
        // A single control fragment is shared by all pages; its per-page state lives in
        // menuControlList.
        controlViewGroup.addView(menuControlView.getRootView());

        contentAdapter = new CorrectingContentFragmentPagerAdapter(fragmentContentList);
        contentViewPager.setAdapter(contentAdapter);
        contentViewPager.setCurrentItem(0);

        // First tick after 100 ms, then one tick every second, delivered on the main thread. Each
        // tick moves loadPosition on through autoLoadImageView, and the timer stops once every
        // index has been covered.
        loadPageSub = Observable.interval(100, 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long aLong) {
                if (loadPosition < IMG_COUNT) {
                    loadPosition = autoLoadImageView(loadPosition);
                } else {
                    loadPageSub.unsubscribe();
                }
            }
        });
    }

    /**
     * Skips pages that are already started by recursing, and starts at most one new page per call,
     * returning the index after it. For example, if pages 0 and 1 are started and page 2 is not, a
     * call with 0 checks 0 and 1, starts 2 and returns 3.
     */
    private int autoLoadImageView(int start) {
        if (start >= IMG_COUNT) {
            return start;
        } else {
            if (itemImageLoad(start, false)) {
                return autoLoadImageView(++start);
            }
            start++;
            return start;
        }
    }

    public boolean isScore() {
        return isScore;
    }

    //总评分
    public int getScore() {
        return score;
    }

    /**
     * Setting a score also raises isScore.
     */
    public void setScore(int score) {
        this.score = score;
        this.isScore = true;
    }

    /**
     * Recomputed on every call from whether overallContent is non-empty, which replaces any value
     * stored by setOverall.
     */
    public boolean isOverall() {
        isOverall = !TextUtils.isEmpty(overallContent);
        return isOverall;
    }

    public void setOverall(boolean overall) {
        isOverall = overall;
    }

    public String getOverallContent() {
        return overallContent;
    }

    public void setOverallContent(String overallContent) {
        this.overallContent = overallContent;
    }

    /**
     * Saves the menu choice in the current page's status and passes it on to that page's fragment.
     */
    public void menuPosition(int position) {
        menuControlList.get(currentPosition).setMenuPosition(position);
        fragmentContentList.get(currentPosition).menuPosition(position);
    }

    /**
     * The seek bar is disabled while recording, so it cannot be used to switch pages during a
     * recording.
     */
    public void voiceRecording(boolean recording) {
        seekBar.setEnabled(!recording);
    }

    public void startDraw() {
        fragmentContentList.get(currentPosition).startPen();
    }

    /**
     * Saves the undo availability in the current page's status and shows it on the shared control
     * panel; forwardEnable below does the same for redo.
     */
    public void unDoEnable(boolean load) {
        menuControlList.get(currentPosition).setRedBack(load);
        menuControlView.penBackEnable(load);
    }

    public void forwardEnable(boolean load) {
        menuControlList.get(currentPosition).setRedBefore(load);
        menuControlView.penBeforeEnable(load);
    }

    public void unDoAction() {
        fragmentContentList.get(currentPosition).unDo();
    }

    public void forwardAction() {
        fragmentContentList.get(currentPosition).forward();
    }

    /**
     * The pencil, arrow and circle tools exclude one another. Selecting one clears the other two
     * flags in the current page's status, while deselecting clears only its own. The two methods
     * below follow the same pattern.
     */
    public void penToolPencil(boolean draw) {
        startDraw();
        if (draw){
            menuControlList.get(currentPosition).setRedArrow(false);
            menuControlList.get(currentPosition).setRedCircle(false);
        }
        menuControlList.get(currentPosition).setRedPen(draw);
        fragmentContentList.get(currentPosition).penToolPencil(draw);
    }

    public void penToolArrow(boolean draw) {
        startDraw();
        if (draw){
            menuControlList.get(currentPosition).setRedPen(false);
            menuControlList.get(currentPosition).setRedCircle(false);
        }
        menuControlList.get(currentPosition).setRedArrow(draw);
        fragmentContentList.get(currentPosition).penToolArrow(draw);
    }

    public void penToolCircle(boolean draw) {
        startDraw();
        if (draw){
            menuControlList.get(currentPosition).setRedPen(false);
            menuControlList.get(currentPosition).setRedArrow(false);
        }
        menuControlList.get(currentPosition).setRedCircle(draw);
        fragmentContentList.get(currentPosition).penToolCircle(draw);
    }

    //添加语音
    public void addVoicePoint(PointVoiceData data) {
        fragmentContentList.get(currentPosition).addVoicePoint(data);
    }

    //添加评语弹框
    public void showOverallDialog() {
        // Opens the dialog with the current comment. The returned text replaces overallContent,
        // and the control panel is refreshed to match.
        correctingOverallDialog = CorrectingOverallDialog.createDialog(CorrectingMvpActivity.this, overallContent, 0, new CorrectingOverallDialog.OverallListener() {
            @Override
            public void result(String data) {
                overallContent = data;
                updateControlOverall();
            }
        });
        correctingOverallDialog.show();
    }

    private void updateControlOverall() {
        menuControlView.updateControlOverall();
    }

    //提交所有信息
    public void submit() {
        showDialog();
        // There is no observeOn here, so onNext runs on the default scheduler of interval and not
        // on the main thread. The first check comes after 100 ms, then one every 3 s.
        submitResultSub = Observable.interval(100, 3000, TimeUnit.MILLISECONDS).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long aLong) {
                boolean uploadFinish = true;
                // Each page that still reports isCorrect blocks submission and is told to
                // startUpload. Because the check repeats every tick, startUpload can be called on
                // the same page more than once.
                for (int i = 0; i < fragmentContentList.size(); i++) {
                    if (fragmentContentList.get(i).isCorrect()) {
                        uploadFinish = false;
                        fragmentContentList.get(i).startUpload();
                    }
                }
                // An empty URL means the main voice has not been uploaded yet, so it is started
                // and the submission waits.
                String mainVoiceURL = menuControlView.isSubmitMainVoice();
                if (TextUtils.isEmpty(mainVoiceURL)) {
                    uploadFinish = false;
                    menuControlView.startUpload();
                }
                // Only when no page and no main voice is pending does polling stop; the score is
                // then sent as a string together with the main voice URL.
                if (uploadFinish) {
                    submitResultSub.unsubscribe();
                    mPresenter.submitCorrectInfo(studentHomeworkId, score + "", mainVoiceURL);
                }
            }
        });
    }

    @Override
    protected void onKeyBack() {
        showBackDialog();
    }

    @Override
    protected void onDestroy() {
        // Stops the upload polling so it cannot call the presenter after the activity is gone.
        if (submitResultSub != null && !submitResultSub.isUnsubscribed()) {
            submitResultSub.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Cancel only closes the dialog; confirming finishes the activity without saving anything.
     */
    public void showBackDialog() {
        AlertDialog.Builder customizeDialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        customizeDialog.setTitle("提示");
        customizeDialog.setMessage("您确定要退出批改吗？");
        customizeDialog.setNegativeButton("取消", null);
        customizeDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        customizeDialog.show();
    }

    public void showSubmitDialog() {
        AlertDialog.Builder customizeDialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        customizeDialog.setTitle("提示");
        // The checks run in order: a zero score first, then a missing main voice. Only when both
        // pass does the dialog offer a button that calls submit.
        if (score == 0) {
            customizeDialog.setMessage("批改必须有打分！");
            customizeDialog.setPositiveButton("确定", null);
        } else if (!menuControlView.isHaveMainVoice()) {
            customizeDialog.setMessage("批改必须有总评且总评不能小于10s！");
            customizeDialog.setPositiveButton("确定", null);
        } else {
            customizeDialog.setMessage("您确定要提交批改吗？");
            customizeDialog.setNegativeButton("取消", null);
            customizeDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    submit();
                }
            });
        }
        customizeDialog.show();
    }
}
