/*
 * A button that starts or stops voice recording on each click, once the storage, phone-state and
 * audio permissions are granted, in one of two modes chosen by setType. With type 1 it records a
 * single clip and drops it if the clip is shorter than 5 seconds. With any other value it records
 * the overall comment as segments whose paths collect in files, and merges them when recording
 * ends. The host must first supply the recorder through setAudioRecord and the views of the chosen
 * mode through setRecordView or setRecordJubuView, because the click, timer and handler paths use
 * them directly. A 100 ms RxJava interval advances recodeTime while recordState is 1, posts view
 * updates to recordHandler and stops the recorder by itself at MAX_RECORD_TIME; a later click or
 * stop(int) also ends a recording, and every end path reports through RecordListener.recordEnd.
 */
package com.selroro.commonweal.widgets.voice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.AudioUploadResult;
import com.selroro.commonweal.bean.CorrectElementStatus;
import com.selroro.commonweal.tools.FileUtils;
import com.selroro.framework.tools.AppUtils;
import com.selroro.framework.widgets.VoiceLineView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OverallRecordButton extends AppCompatButton implements View.OnClickListener {
    private Context mContext;
    private Dialog mRecordDialog;
    private Dialog mRecordTimeDialog;
    private RecordImp mAudioRecorder;

    private TextView recordTimeJubu;
    private TextView recordActionJubu;
    private ImageView menuAudioLeftAnim;
    private ImageView menuAudioRightAnim;

    private TextView record_time;
    private TextView record_action;
    private ImageView menuCorrectAudioLeftAnim;
    private ImageView menuCorrectAudioRightAnim;
    /**
     * Paths of the overall-comment segments, one appended at each start in that mode; after a
     * merge the segments are removed from audioStatus and deleted, and the merged path is
     * appended.
     */
    private List<String> files = new ArrayList<>();
    private static final int RECORD_OFF = 0; // 不在录音
    public static final int RECORD_ON = 1; // 正在录音

    public interface RecordListener {
        void recordEnd();
    }

    private RecordListener listener;
    private int type = -1;  //录制分评的时候为1  总评的时候为其他值
    /**
     * 1 from a start until any stop path; the timer only adds time and the handler only moves the
     * wave lines while it is 1, and stop(int) returns early when it is 0.
     */
    private int recordState = 0;
    /**
     * statusJB and statusZP are reset to -1 at each start and set by stop(0) and stop(1)
     * respectively, so each of those stops acts only once per recording even if it is called
     * repeatedly.
     */
    private int statusJB = -1;
    private int statusZP = -1;
    private static final int MIN_RECORD_TIME = 1; // 最短录音时间，设为1秒
    /**
     * Static, so setMaxTime changes the limit for every instance; it is in seconds and is compared
     * against recodeTime in milliseconds as MAX_RECORD_TIME * 1000.
     */
    private static int MAX_RECORD_TIME = 120;// 最长录音时长，120秒
    /** 录音时长 .*/
    private long recodeTime = 0;
    /**
     * Milliseconds left in the listening countdown, copied from recodeTime when the countdown
     * starts and lowered by 1000 per tick.
     */
    private long countDownTime;
    /** 录音声波高度 */
    private double voiceValue = 0.0;
    private ImageView dialogImg;
    private TextView dialogTextView, recordDialogTime;
    private String defaultText = "向上滑动可取消录音";
    private CharSequence pressString_1 = "松开 取消", pressString_2 = "松开 结束", upString = "按住 说话";
    private boolean touch_able = true;
    private float downY;
    private ImageView record_ic;
    private VoiceLineView voicLineLeft, voicLineRight, voicLineRecordLeft, voicLineRecordRight;
    /**
     * subscriptionRecord drives the recording timer and subscriptionPlay the listening countdown;
     * closeRecord and closePlay unsubscribe them.
     */
    Subscription subscriptionRecord, subscriptionPlay;

    /**
     * Shared by all instances through isFastClick, and also stamped when an overall recording is
     * ended by a click, so the next segment cannot start within 2 seconds of that stop.
     */
    private static long lastClickTime;

    private CorrectElementStatus.AudioStatus audioStatus;

    /**
     * Returns true, leaving the stamp unchanged, when fewer than time ms have passed since
     * lastClickTime; otherwise it stores now and returns false. With time 2000, a call 1500 ms
     * after the last accepted one returns true and a call 2500 ms after returns false.
     */
    public static boolean isFastClick(long time) {
        long time2 = System.currentTimeMillis();
        if (time2 - lastClickTime < time) {
            return true;
        }
        lastClickTime = time2;
        return false;
    }

    public OverallRecordButton(Context context) {
        super(context);
        init(context);
    }

    public OverallRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OverallRecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public boolean isTouch_able() {
        return touch_able;
    }

    public void setTouch_able(boolean touch_able) {
        this.touch_able = touch_able;
    }

    /**
     * 保存上下文并设置点击监听
     */
    public void init(Context context) {
        // The context is kept for the permission request that every click makes.
        mContext = context;
        setOnClickListener(this);
    }
    private void setBackground(int res) {
        setBackgroundResource(res);
    }

    public void setAudioRecord(RecordImp recordImp) {
        mAudioRecorder = recordImp;
    }

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    private void showWarnToast(String toast) {
        AppUtils.ToastUtil.showToast(getContext(), toast);
    }

    private void callRecordTimeThread() {
        recordVoice();
    }

    public void setMaxTime(int maxTime){
        MAX_RECORD_TIME = maxTime;
    }

    public int getMaxTime(){
        return MAX_RECORD_TIME;
    }

    @Override
    public void onClick(View v) {
       // Permissions are requested on every click; recording only starts or stops inside
       // onGranted, and a denial does nothing.
       Acp.getInstance(mContext).request(new AcpOptions.Builder()
                .setPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.RECORD_AUDIO)
                .setDeniedMessage("需要录音权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                .build(), new AcpListener() {

            @Override
            public void onGranted() {

                // isDown true means a recording is running, so this click ends it; otherwise the
                // click starts one.
                if (isDown) {
                    if (type == 1) {
                        recordActionJubu.setText("点击试听");
                        voicLineRecordLeft.setVisibility(View.GONE);
                        voicLineRecordRight.setVisibility(View.GONE);
                    } else {
                        record_action.setText("点击试听");
                        menuCorrectAudioLeftAnim.setVisibility(View.GONE);
                        menuCorrectAudioRightAnim.setVisibility(View.GONE);
                    }
                    // Flags are cleared and the timer unsubscribed before the length check, so no
                    // further tick changes recodeTime after that check.
                    isDown = false;
                    mAudioRecorder.stop();
                    voiceValue = 0.0;
                    recordState = 0;
                    closeRecord();
                    if (mRecordTimeDialog != null && mRecordTimeDialog.isShowing()) {
                        mRecordTimeDialog.dismiss();
                    }
                    // In per-point mode the clip must reach 5000 ms of counted time; a shorter
                    // clip is deleted, the button goes back to its idle look, and recordEnd is not
                    // called.
                    if (type == 1) {
                        if (recodeTime < (5 * 1000)) {
                            showWarnToast("每1条分评不能短于5秒");
                            mAudioRecorder.deleteOldFile();
                            recordActionJubu.setText("点击录音");
                            recordTimeJubu.setVisibility(View.INVISIBLE);
                            setBackground(R.drawable.record_default_icon);
                        } else {
                            if (listener != null) {
                                listener.recordEnd();
                            }
                        }
                    } else {
                        voiceValue = 0.0;
                        voicLineLeft.setVisibility(View.GONE);
                        voicLineRight.setVisibility(View.GONE);
                        // Stamping lastClickTime here is what makes isFastClick refuse a restart
                        // within 2 seconds.
                        lastClickTime = System.currentTimeMillis();
                        // With two or more segments the merge runs asynchronously, and recordEnd
                        // fires only from its callback, after the recorder points at the merged
                        // file, the segments leave audioStatus and are deleted, and the merged
                        // path is appended; with one segment recordEnd fires at once.
                        if (files.size() > 1) {
                            FileUtils.mergeAllAmrFiles(files, new RecordButton.RecordMergeListener() {
                                @Override
                                public void recordMergeEnd(File file) {
                                    mAudioRecorder.setCurrentAudioPath(file.getPath());
                                    upDateAudioStatus(files);
                                    FileUtils.deleteListRecord(files);
                                    files.add(file.getPath());
                                    if (listener != null) {
                                        listener.recordEnd();
                                    }
                                }
                            });
                        } else {
                            if (listener != null) {
                                listener.recordEnd();
                            }
                        }
                    }
                } else {
                    if (type == 1) {
                        recordActionJubu.setText("正在录音");
                        recordTimeJubu.setVisibility(View.VISIBLE);
                        voicLineRecordRight.setVisibility(View.VISIBLE);
                        voicLineRecordLeft.setVisibility(View.VISIBLE);
                        voicLineRecordRight.delVoice();
                        voicLineRecordLeft.delVoice();
                        statusJB = -1;
                    } else {
                        // An overall recording may not start during playback, once the counted
                        // total has reached the limit, or, once a segment exists, within 2 seconds
                        // of the last accepted click.
                        if (isAudioListeningTest) {
                            AppUtils.ToastUtil.showToast(getContext(), "正在试听中");
                            return;
                        }
                        // recodeTime is not reset between overall segments, so this tests the
                        // total of all segments: with a 120 s limit and 120000 ms counted, no new
                        // segment starts.
                        if (recodeTime >= (MAX_RECORD_TIME * 1000)) {
                            AppUtils.ToastUtil.showToast(getContext(), "总评已够2分钟");
                            return;
                        }
                        if (files.size() >= 1) {
                            if(OverallRecordButton.isFastClick(2000)){
                                AppUtils.ToastUtil.showToast(getContext(), "操作过快");
                                return;
                            }
                        }
                        record_action.setText("正在录音");
                        record_time.setVisibility(View.VISIBLE);
                        voicLineLeft.setVisibility(View.VISIBLE);
                        voicLineRight.setVisibility(View.VISIBLE);
                        voicLineLeft.delVoice();
                        voicLineRight.delVoice();
                        statusZP = -1;
                    }
                    setBackground(R.drawable.record_audio_icon);
                    isDown = true;
                    // Playback and audio animations are stopped before the recorder starts.
                    AudioAnimationConfig.getinstance().stopAudioAnim();  // 调用停止所有动画
                    AudioPlayer.mediaOnstop();          // 音频播放停止
                    // Without a recorder the views show the recording state, but nothing records
                    // and no timer runs.
                    if (mAudioRecorder != null) {
                        mAudioRecorder.ready();
                        mAudioRecorder.start();
                        // The path is read after start and kept for the later merge; per-point
                        // clips are not added to files.
                        if (type != 1)
                            files.add(mAudioRecorder.getAudioPath());
                        recordState = 1;
                        showDialog();
                        // Starts the interval timer; in per-point mode this also resets recodeTime
                        // to 0.
                        callRecordTimeThread();
                    }
                }
            }

            @Override
            public void onDenied(List<String> permissions) {

            }
        });
    }
    /**
     * Views for overall mode, needed before any overall click, stop(1), recoverRecodeTime,
     * resetRecodeAudio or listening countdown.
     */
    public void setRecordView(TextView recordTime, TextView recordAction, ImageView menuCorrectAudioLeftAnim, ImageView menuCorrectAudioRightAnim,
                              VoiceLineView voicLineLeft, VoiceLineView voicLineRight) {
        record_time = recordTime;
        record_action = recordAction;
        this.menuCorrectAudioLeftAnim = menuCorrectAudioLeftAnim;
        this.menuCorrectAudioRightAnim = menuCorrectAudioRightAnim;
        this.voicLineLeft = voicLineLeft;
        this.voicLineRight = voicLineRight;
    }
    /**
     * Views for per-point mode, needed before a click with type 1 or a call to stop(0).
     */
    public void setRecordJubuView(TextView recordTimeJubu, TextView recordActionJubu, ImageView menuAudioLeftAnim, ImageView menuAudioRightAnim,
                              VoiceLineView voicLineRecordLeft, VoiceLineView voicLineRecordRight) {
        this.recordTimeJubu = recordTimeJubu;
        this.recordActionJubu = recordActionJubu;
        this.menuAudioLeftAnim = menuAudioLeftAnim;
        this.menuAudioRightAnim = menuAudioRightAnim;
        this.voicLineRecordLeft = voicLineRecordLeft;
        this.voicLineRecordRight = voicLineRecordRight;


    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Ends a recording without a click. Action 0 guards on statusJB and hides the per-point wave
     * lines; action 1 refreshes the time text, guards on statusZP and hides the overall views. Any
     * other value skips both guards and stops directly.
     */
    public void stop(int action) {
        if (action == 0) {
            if (recordState == 0) {
                return;
            }
            if (statusJB == 0) {
                return;
            }
            statusJB = 0;

            voicLineRecordLeft.setVisibility(View.GONE);
            voicLineRecordRight.setVisibility(View.GONE);

        }
        if (action == 1) {
            // Runs before the recordState check, so the shown time is refreshed even when nothing
            // is recording.
            recoverRecodeTime();
            if (recordState == 0) {
                return;
            }
            if (statusZP == 1) {
                return;
            }
            statusZP = 1;
            menuCorrectAudioLeftAnim.setVisibility(View.GONE);
            menuCorrectAudioRightAnim.setVisibility(View.GONE);
            voicLineLeft.setVisibility(View.GONE);
            voicLineRight.setVisibility(View.GONE);
        }
        isDown = false;
        if (mAudioRecorder != null) {
            mAudioRecorder.stop();
        }

        voiceValue = 0.0;
        recordState = 0;
        closeRecord();
        // The branch follows type, not action, so the 5-second rule depends on the mode set by
        // setType.
        if (type == 1) {
            if (recodeTime < (5 * 1000)) {
                showWarnToast("每1条分评不能短于5秒");
                mAudioRecorder.deleteOldFile();

                recordActionJubu.setText("点击录音");
                recordTimeJubu.setVisibility(View.INVISIBLE);
                setBackground(R.drawable.record_default_icon);
            } else {
                if (listener != null) {
                    listener.recordEnd();
                }
            }
        } else {
            if (mRecordTimeDialog != null && mRecordTimeDialog.isShowing()) {
                mRecordTimeDialog.dismiss();
            }

            if (files.size() > 1) {
                FileUtils.mergeAllAmrFiles(files, new RecordButton.RecordMergeListener() {
                    @Override
                    public void recordMergeEnd(File file) {
                        mAudioRecorder.setCurrentAudioPath(file.getPath());
                        upDateAudioStatus(files);
                        FileUtils.deleteListRecord(files);
                        files.add(file.getPath());

                        if (listener != null) {
                            listener.recordEnd();
                        }
                    }
                });
            } else {
                if (listener != null) {
                    listener.recordEnd();
                }
            }
        }
    }

    /**
     * Needed before a new overall comment can start from zero, since overall recording never
     * resets recodeTime itself.
     */
    public void resetRecodeTime() {
        recodeTime = 0;
    }

    /**
     * Shows the counted total in whole seconds, so 65400 ms becomes 65 before formatting, which
     * writes back the text the listening countdown replaced.
     */
    public void recoverRecodeTime() {
        record_time.setText(AppUtils.TimeUtil.secondToFormat(recodeTime / 1000));
    }

    public void setAudioStatus(CorrectElementStatus.AudioStatus audioStatus) {
        this.audioStatus = audioStatus;
    }

    /**
     * Discards the overall segments: their entries leave audioStatus and their files are deleted,
     * so audioStatus must have been set.
     */
    public void resetRecodeAudio() {
        upDateAudioStatus(files);
        FileUtils.deleteListRecord(files);
        voicLineLeft.setVisibility(View.GONE);
        voicLineRight.setVisibility(View.GONE);
    }

    public boolean isAudioListeningTest = false;

    /**
     * Starts or stops a seconds countdown in record_time from the current recodeTime; while it
     * runs, isAudioListeningTest blocks new overall recordings.
     */
    public void listeningTestCountDown(boolean isPlaying) {
        countDownTime = recodeTime;
        voicLineLeft.setVisibility(View.GONE);
        voicLineRight.setVisibility(View.GONE);
        if (isPlaying) {
            isAudioListeningTest = true;
            playVoice();
        } else {
            isAudioListeningTest = false;
            closePlay();
        }
    }

    /** 录音时的UI更新(时间、声波) */
    @SuppressLint("HandlerLeak")
    private Handler recordHandler = new Handler() {
        // Built without a Looper argument, so it runs on the thread that created the view; message
        // 1 refreshes the time text and wave lines, and message 2 switches the action text to the
        // listening prompt when the limit is reached.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    if (type == 1) { // 如果是分评
                        recordTimeJubu.setText(AppUtils.TimeUtil.secondToFormat(recodeTime / 1000));
                        // The amplitude is divided by 100 and passed through 20·log10: 1000 gives
                        // a ratio of 10 and 20 dB, 100 gives 0 dB, and amplitudes below 100 give
                        // negative values.
                        double ratio = (double) mAudioRecorder.getAmplitude() / 100;
                        int db = (int) (20 * Math.log10(ratio));          //手机麦克风的分贝
                        if (recordState == 1) {
                            voicLineRecordLeft.setVolume(db);
                            voicLineRecordRight.setVolume(db);
                        }
                    } else { // 如果是总评
                        record_time.setText(AppUtils.TimeUtil.secondToFormat(recodeTime / 1000));
                        // In the last 10 s of MAX_RECORD_TIME, the countdown dialog is shown while
                        // recording. Its text is MAX_RECORD_TIME minus the elapsed whole seconds,
                        // so 113.5 s of 120 shows 7.
                        if (recodeTime / 1000 >= MAX_RECORD_TIME - 10) {
                            // 剩余时间小于10秒的
                            if (recordState == 1) {
                                if (mRecordTimeDialog != null && !mRecordTimeDialog.isShowing()) {
                                    mRecordTimeDialog.show();
                                }
                            } else {
                                if (mRecordTimeDialog != null && mRecordTimeDialog.isShowing()) {
                                    mRecordTimeDialog.dismiss();
                                }
                            }
                            int hintTime = (int) (MAX_RECORD_TIME - (recodeTime / 1000));
                            if (recordDialogTime != null) {
                                recordDialogTime.setText(hintTime + "");
                            }
                        }
                        double ratio = (double) mAudioRecorder.getAmplitude() / 100;
                        int db = (int) (20 * Math.log10(ratio));          //手机麦克风的分贝
                        if (recordState == 1) {
                            voicLineRight.setVolume(db);
                            voicLineLeft.setVolume(db);
                        }

                    }

                    break;
                case 2:
                    if (type == 1) {
                        recordActionJubu.setText("点击试听");
                        voicLineRecordLeft.setVisibility(View.GONE);
                        voicLineRecordRight.setVisibility(View.GONE);
                    } else {
                        record_action.setText("点击试听");
                        menuCorrectAudioLeftAnim.setVisibility(View.GONE);
                        menuCorrectAudioRightAnim.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /** 录音超时处理音频 */
    private void recordVoice() {
        // Only per-point mode restarts the count; overall mode keeps adding to the total of
        // earlier segments.
        if (type == 1) {// 分评
            recodeTime = 0;
        }
        // The first tick comes after 500 ms and then every 100 ms, and each tick adds 100 to
        // recodeTime, so the count starts half a second behind the recorder. Ticks are
        // observed on the main thread, and view changes are sent through
        // recordHandler.
        subscriptionRecord = Observable.interval(500, 100, TimeUnit.MILLISECONDS).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

                onCompleted();
            }

            @Override
            public void onNext(Long aLong) {
                // Ticks after a stop change nothing except closing the countdown dialog.
                if (recordState == 1) {
                    // At the limit the timer ends the recording itself: recorder stopped, views
                    // switched through message 2, then the same merge-or-report steps as a manual
                    // stop, then the flags are cleared and the timer unsubscribed. With a 120 s
                    // limit, the tick that finds 120000 ms does this.
                    if (recodeTime >= (MAX_RECORD_TIME * 1000)) {
                        mAudioRecorder.stop();
                        recordHandler.sendEmptyMessage(2);
                        if (mRecordTimeDialog != null && mRecordTimeDialog.isShowing()) {
                            mRecordTimeDialog.dismiss();
                        }
                        if (type != 1) {
                            if (files.size() > 1) {
                                FileUtils.mergeAllAmrFiles(files, new RecordButton.RecordMergeListener() {
                                    @Override
                                    public void recordMergeEnd(File file) {
                                        mAudioRecorder.setCurrentAudioPath(file.getPath());
                                        upDateAudioStatus(files);
                                        FileUtils.deleteListRecord(files);
                                        files.add(file.getPath());

                                        if (listener != null) {
                                            listener.recordEnd();
                                        }
                                    }
                                });
                            } else {
                                if (listener != null) {
                                    listener.recordEnd();
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.recordEnd();
                            }
                        }
                        recordState = 0;
                        isDown = false;
                        closeRecord();
                    } else {
                        // Each tick adds exactly 100 ms, whatever time has really passed between
                        // ticks.
                        recodeTime += 100;
                        recordHandler.sendEmptyMessage(1);
                    }
                } else {
                    if (mRecordTimeDialog != null && mRecordTimeDialog.isShowing()) {
                        mRecordTimeDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Does nothing when no timer was ever started.
     */
    private void closeRecord() {
        if (subscriptionRecord != null) {
            subscriptionRecord.unsubscribe();
        }
    }

    public int getRecordState() {
        return recordState;
    }

    /** 试听读秒 */
    private void playVoice() {
        // The first tick fires at once and then one per second, and each tick is observed on the
        // main thread because it writes record_time.
        subscriptionPlay = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onCompleted();
            }

            @Override
            public void onNext(Long aLong) {
                // Starting from 3500, four ticks show 3, 2, 1 and 0, leaving -500; the fifth tick
                // clears isAudioListeningTest and ends the countdown.
                if (countDownTime >= 0) {
                    record_time.setText(AppUtils.TimeUtil.secondToFormat(countDownTime / 1000));
                    countDownTime = countDownTime - 1000;
                } else {
                    isAudioListeningTest = false;
                    closePlay();
                }
            }
        });
    }

    private void closePlay() {
        if (subscriptionPlay != null) {
            subscriptionPlay.unsubscribe();
        }
    }

    /**
     * True from a start until any stop; decides whether the next granted click starts or ends a
     * recording.
     */
    private boolean isDown = false;

    /** 更新数据(移除临时录音文件对应的记录) */
    public void upDateAudioStatus(List<String> files) {
        // For each path, removes every item in audioStatus.audios whose file path equals it, and
        // every audioResults entry keyed by such an item. The removals go through the iterators,
        // so the collections can change while they are walked, and both iterators are created
        // again for each path. audioStatus must be set first.
        for (int i = 0; i < files.size(); i++) {
            Iterator<PointVoiceData> point = audioStatus.audios.iterator();
            Iterator<Map.Entry<PointVoiceData, AudioUploadResult>> correctElement = audioStatus.audioResults.entrySet().iterator();
            while (point.hasNext()) {
                PointVoiceData audio = point.next();
                if (audio.audioFile.getPath().equals(files.get(i))) {
                    point.remove();
                }
            }
            while (correctElement.hasNext()) {
                Map.Entry<PointVoiceData, AudioUploadResult> element = correctElement.next();
                PointVoiceData audio = element.getKey();
                if (audio.audioFile.getPath().equals(files.get(i))) {
                    correctElement.remove();
                    continue;
                }
            }
        }
    }

    /**
     * Callback that receives the merged file.
     */
    public interface RecordMergeListener {
        void recordMergeEnd(File file);
    }

    /** 声波范围 */
    private int setVoiceDB(double voiceValue) {
        // Maps a level to a wave height: 1500 gives 35 and 4500 gives 85. The comparisons are
        // strict, so values exactly equal to 600, 1000, 2000, 3000 or 4000, and any value of 5000
        // or more, yield 95.
        int a = 95;
        if (voiceValue < 600.0) {
            a = 10;
        } else if (voiceValue > 600.0 && voiceValue < 1000) {
            a = 20;
        } else if (voiceValue > 1000.0 && voiceValue < 2000) {
            a = 35;
        } else if (voiceValue > 2000.0 && voiceValue < 3000) {
            a = 55;
        } else if (voiceValue > 3000.0 && voiceValue < 4000) {
            a = 75;
        } else if (voiceValue > 4000.0 && voiceValue < 5000) {
            a = 85;
        } else if (voiceValue > 5000.0 && voiceValue < 8000) {
            a = 95;
        }
        return a;
    }

    private void showDialog() {
    }
}
