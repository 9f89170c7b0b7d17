/*
 * Button that starts or stops voice recording on each click, after requesting storage, phone-state
 * and microphone permissions, and drives the supplied text, image and volume-line views while it
 * records. With type 1 each click pair makes one clip, and a clip shorter than 5 seconds is
 * deleted. With any other type each start appends a segment path to files, and on stop two or more
 * segments are merged into one AMR file that replaces them. While recording, an Rx interval adds
 * 100 ms per tick to recodeTime and posts to recordHandler, which updates the time text and volume
 * lines and stops recording at MAX_RECORD_TIME. setAudioRecord, the matching setRecord*View call
 * and setAudioStatus must all run before clicks or stops, since those paths dereference these
 * objects without null checks.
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

/**
 * 录音控件
 */

public class RecordButton extends AppCompatButton implements View.OnClickListener {
    /**
     * Static, so every instance shares one timestamp; set by isFastClick and when an overall
     * recording stops, and read by the 2-second restart throttle.
     */
    private static long lastClickTime;

    /**
     * 录音合并监听
     */
    public interface RecordMergeListener {
        /**
         * 录音合并结束
         */
        void recordMergeEnd(File file);
    }

    /**
     * 录音接口回调
     */
    public interface RecordListener {
        /**
         * 录音开始
         */
        void recordStart();

        /**
         * 录音结束
         */
        void recordEnd();

        /**
         * 录音暂停
         */
        void recordStop();
    }

    /**
     * Seconds, compared against recodeTime in milliseconds by multiplying by 1000, so 120 allows
     * 120000 ms; static and changed by setMaxTime, so the change affects every instance.
     */
    private static int MAX_RECORD_TIME = 120;
    private static final int MIN_RECORD_TIME = 1;
    private static final int RECORD_OFF = 0;    // 不在录音
    /**
     * Value returned by getRecordState while the timer counts; RECORD_OFF otherwise.
     */
    public static final int RECORD_ON = 1;    // 正在录音

    private Dialog mRecordDialog;
    private Context mContext;
    private TextView record_time;  // 暂停状态录音显示时间
    private TextView record_action;  // 暂停状态录音显示控件
    private ImageView menuCorrectAudioLeftAnim;  // 暂停状态录音动画
    private ImageView menuCorrectAudioRightAnim;  // 暂停状态录音动画
    private ImageView record_ic;

    private TextView recordDialogTime;  // 剩余录音时间
    private TextView dialogTextView;
    private ImageView dialogImg;
    private Dialog mRecordTimeDialog;

    private VoiceLineView voicLineRecordLeft;
    private VoiceLineView voicLineRecordRight;
    private VoiceLineView voicLineLeft; // 总评录音左音波
    private VoiceLineView voicLineRight; // 总评录音右音波
    private TextView recordTimeJubu;  // 暂停状态录音显示时间
    private TextView recordActionJubu;  // 暂停状态录音显示控件
    private ImageView menuAudioLeftAnim;  // 暂停状态录音动画
    private ImageView menuAudioRightAnim;  // 暂停状态录音动画

    /**
     * Segment paths for overall (non-1) recording; each start appends the recorder's current path,
     * and after a merge the merged file's path is added following deleteListRecord.
     */
    private List<String> files = new ArrayList<>();  // 录音文件路径

    /**
     * 录音监听
     */
    private RecordListener listener;
    /**
     * 录音对象
     */
    private RecordImp mAudioRecorder;
    /**
     * 1：句批；其他：总评
     */
    private int type = -1;

    /**
     * True between a start click and the matching stop; onClick uses it to choose between stopping
     * and starting.
     */
    private boolean isDown = false;

    private int recordState = RECORD_OFF;
    /**
     * Guards stop(0) and stop(1) against running twice for one recording: set to 0 or 1 on stop
     * and reset to -1 on each start.
     */
    private int statusJB = -1;
    private int statusZP = -1;

    /**
     * Remaining playback time in milliseconds for the listening countdown, seeded from recodeTime.
     */
    private long countDownTime;

    /**
     * 录音时常
     */
    private long recodeTime = 0;
    private double voiceValue = 0.0;
    private String defaultText = "向上滑动可取消录音";
    private CharSequence pressString_1 = "松开 取消";
    private CharSequence pressString_2 = "松开 结束";
    private CharSequence upString = "按住 说话";
    private boolean touch_able = true;
    /**
     * While true, a click in overall mode shows a toast and starts nothing.
     */
    public boolean isAudioListeningTest = false;

    private float downY;

    public boolean isTouch_able() {
        return touch_able;
    }

    public void setTouch_able(boolean touch_able) {
        this.touch_able = touch_able;
    }

    public RecordButton(Context context) {
        super(context);
        init(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Registers this view as its own click listener, so every click runs onClick.
     */
    public void init(Context context) {
        mContext = context;
        setOnClickListener(this);
    }

    private void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setAudioRecord(RecordImp audioRecord) {
        mAudioRecorder = audioRecord;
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

    /**
     * Writes the static limit, so it applies to all RecordButton instances, not only this one.
     */
    public void setMaxTime(int time) {
        MAX_RECORD_TIME = time;
    }

    public int getMaxTime() {
        return MAX_RECORD_TIME;
    }

    @Override
    public void onClick(View v) {
        // All three permissions must be granted before onGranted runs; the denial callback here
        // does nothing.
        Acp.getInstance(mContext).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO)
                        .setDeniedMessage("需要录音权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        // A recording is active, so this click stops it.
                        if (isDown) {
                            if (type == 1) {
                                recordActionJubu.setText("点击录音");
                                recordTimeJubu.setVisibility(INVISIBLE);
                                setBackground(R.drawable.record_default_icon);
                                voicLineRecordLeft.setVisibility(INVISIBLE);
                                voicLineRecordRight.setVisibility(INVISIBLE);
                            } else {
                                record_action.setText("点击试听");
                                menuCorrectAudioLeftAnim.setVisibility(INVISIBLE);
                                menuCorrectAudioRightAnim.setVisibility(INVISIBLE);
                            }

                            // Listeners hear recordStop before the recorder stops and before the
                            // length check decides whether recordEnd follows.
                            if (listener != null) {
                                listener.recordStop();
                            }
                            isDown = false;
                            mAudioRecorder.stop();
                            voiceValue = 0.0;
                            recordState = RECORD_OFF;
                            // Cancels the tick timer so recodeTime is final before the 5-second
                            // check below.
                            closeRecord();
                            if (mRecordTimeDialog != null && mRecordTimeDialog.isShowing()) {
                                mRecordTimeDialog.dismiss();
                            }
                            if (type == 1) {
                                // Clips under 5000 ms are rejected: 4900 ms shows the toast and
                                // deletes the file, and recordEnd is not called.
                                if (recodeTime < 5000) {
                                    showWarnToast("每1条分评不能短于5秒");
                                    mAudioRecorder.deleteOldFile();
                                    recordActionJubu.setText("点击录音");
                                    recordTimeJubu.setVisibility(INVISIBLE);
                                    setBackground(R.drawable.record_default_icon);
                                } else {
                                    if (listener != null) {
                                        listener.recordEnd();
                                    }
                                }
                            } else {
                                voiceValue = 0.0;
                                voicLineLeft.setVisibility(INVISIBLE);
                                voicLineRight.setVisibility(INVISIBLE);
                                // Stamping the stop time lets isFastClick reject a restart within
                                // 2 seconds.
                                lastClickTime = System.currentTimeMillis();
                                // Merging only happens with two or more segments; a single segment
                                // is already the recorder's current file.
                                if (files.size() > 1) {

                                    FileUtils.mergeAllAmrFiles(files, new RecordMergeListener() {
                                        @Override
                                        public void recordMergeEnd(File file) {
                                            // Points the recorder at the merged file, drops status
                                            // entries for the old segment paths, deletes those
                                            // files, then records the merged path before
                                            // notifying.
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
                            // No recording is active, so this click starts one after the
                            // mode-specific checks.
                            if (type == 1) {
                                recordActionJubu.setText("正在录音");
                                recordTimeJubu.setVisibility(VISIBLE);
                                voicLineRecordRight.setVisibility(VISIBLE);
                                voicLineRecordLeft.setVisibility(VISIBLE);
                                voicLineRecordRight.delVoice();
                                voicLineRecordLeft.delVoice();
                                statusJB = -1;
                            } else {
                                if (isAudioListeningTest) {
                                    AppUtils.ToastUtil.showToast(getContext(), "正在试听中");
                                    return;
                                }
                                // With the default of 120 seconds, 120000 ms or more already
                                // recorded blocks further segments.
                                if (recodeTime >= MAX_RECORD_TIME * 1000) {
                                    AppUtils.ToastUtil.showToast(getContext(), "总评已够2分钟");
                                    return;
                                }
                                // The throttle applies only once a segment exists; a passing
                                // isFastClick also moves lastClickTime to now.
                                if (files.size() >= 1 && isFastClick(2000)) {
                                    AppUtils.ToastUtil.showToast(getContext(), "操作过快");
                                    return;
                                }
                                record_action.setText("正在录音");
                                record_time.setVisibility(VISIBLE);
                                voicLineLeft.setVisibility(VISIBLE);
                                voicLineRight.setVisibility(VISIBLE);
                                voicLineLeft.delVoice();
                                voicLineRight.delVoice();
                                statusZP = -1;
                            }

                            if (listener != null) {
                                listener.recordStart();
                            }
                            setBackground(R.drawable.record_audio_icon);
                            isDown = true;
                            // Stops any audio animation and playback before the microphone is
                            // used.
                            AudioAnimationConfig.getinstance().stopAudioAnim();
                            AudioPlayer.mediaOnstop();
                            if (mAudioRecorder != null) {
                                mAudioRecorder.ready();
                                mAudioRecorder.start();
                                // Only overall mode keeps segment paths; the path is read after
                                // start() so it names the segment just begun.
                                if (type != 1)
                                    files.add(mAudioRecorder.getAudioPath());
                                recordState = RECORD_ON;
                                // Starts the tick timer that counts time and updates the views.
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
     * 设置录音显示的动画
     */
    public void setRecordView(TextView time, TextView action, ImageView leftImage, ImageView rightImage, VoiceLineView voicLineLeft, VoiceLineView voicLineRight) {
        // Views for overall (non-1) mode; onClick, stop(1) and the tick handler use them without
        // null checks.
        record_time = time;
        record_action = action;
        menuCorrectAudioLeftAnim = leftImage;
        menuCorrectAudioRightAnim = rightImage;
        this.voicLineLeft = voicLineLeft;
        this.voicLineRight = voicLineRight;
    }

    /**
     * 设置录音显示的动画
     */
    public void setRecordJubuView(TextView time, TextView action, ImageView leftImage, ImageView rightImage, VoiceLineView voicLineLeft, VoiceLineView voicLineRight) {
        // Views for type 1 mode; onClick, stop(0) and the tick handler use them without null
        // checks.
        recordTimeJubu = time;
        recordActionJubu = action;
        menuAudioLeftAnim = leftImage;
        menuAudioRightAnim = rightImage;
        voicLineRecordLeft = voicLineLeft;
        voicLineRecordRight = voicLineRight;
    }

    /**
     * 设置录音类型
     *
     * @param type type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * The type argument only selects which views to hide and which guard to use (0 for type 1
     * views, 1 for overall views); any other value skips both guards, and the length check below
     * uses the field this.type.
     */
    public void stop(int type) {
        if (type == 0) {
            if (recordState == RECORD_OFF) {
                return;
            }

            // A repeated stop(0) for the same recording returns here without touching the
            // recorder.
            if (statusJB == 0) {
                return;
            }
            statusJB = 0;
            voicLineRecordLeft.setVisibility(INVISIBLE);
            voicLineRecordRight.setVisibility(INVISIBLE);

        }

        if (type == 1) {
            // Runs before the state check, so the overall time text is refreshed even when nothing
            // is recording.
            recoverRecodeTime();

            if (recordState == RECORD_OFF) {
                return;
            }
            if (statusZP == 1) {
                return;
            }
            statusZP = 1;

            menuCorrectAudioLeftAnim.setVisibility(INVISIBLE);
            menuCorrectAudioRightAnim.setVisibility(INVISIBLE);
            voicLineLeft.setVisibility(INVISIBLE);
            voicLineRight.setVisibility(INVISIBLE);

        }

        isDown = false;
        if (mAudioRecorder!=null){
            mAudioRecorder.stop();
        }
        voiceValue = 0.0;
        recordState = RECORD_OFF;
        closeRecord();
        // Same 5-second rule as a stop click, decided by the field this.type rather than the
        // argument.
        if (this.type == 1) {
            if (recodeTime < 5000) {
                showWarnToast("每1条分评不能短于5秒");
                mAudioRecorder.deleteOldFile();
                recordActionJubu.setText("点击录音");
                recordTimeJubu.setVisibility(INVISIBLE);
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
            // Same merge-and-replace step as a stop click, so overall segments become one file.
            if (files.size() > 1) {

                FileUtils.mergeAllAmrFiles(files, new RecordMergeListener() {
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
     * 重置录音时间
     */
    public void resetRecodeTime() {
        recodeTime = 0;
    }


    /**
     * 恢复录音页面显示时间
     */
    public void recoverRecodeTime() {
        // Integer division truncates: 65900 ms shows as 65 seconds.
        record_time.setText(AppUtils.TimeUtil.secondToFormat(recodeTime / 1000));
    }

    /**
     * Maps an amplitude to a fixed level, such as 1500 to 35 or 4200 to 85; values exactly on a
     * boundary such as 1000.0 match no range and reach the final branch, giving 95.
     */
    private int setVoiceDB(double value) {
        int db;
        if (value < 600.0) {
            db = 10;
        } else if (value > 600.0 && value < 1000.0) {
            db = 20;
        } else if (value > 1000.0 && value < 2000.0) {
            db = 35;
        } else if (value > 2000.0 && value < 3000.0) {
            db = 55;
        } else if (value > 3000.0 && value < 4000.0) {
            db = 75;
        } else if (value > 4000.0 && value < 5000.0) {
            db = 85;
        } else if (value > 5000.0) {
            db = 95;
        } else {
            db = 95;
        }
        return db;
    }

    /**
     * Must be set before stop, merge or resetRecodeAudio, because upDateAudioStatus reads its
     * lists directly.
     */
    public void setAudioStatus(CorrectElementStatus.AudioStatus audioStatus) {
        this.audioStatus = audioStatus;
    }

    private CorrectElementStatus.AudioStatus audioStatus;

    /**
     * Removes status entries for every recorded segment and deletes their files; recodeTime is
     * left unchanged, and resetRecodeTime clears it separately.
     */
    public void resetRecodeAudio() {
        upDateAudioStatus(files);
        FileUtils.deleteListRecord(files);
        voicLineLeft.setVisibility(INVISIBLE);
        voicLineRight.setVisibility(INVISIBLE);
    }

    /**
     * 试听倒计时，true 开始，false 停止
     */
    public void listeningTestCountDown(boolean start) {
        // The countdown starts from the total recorded time, so playback shows the remaining
        // seconds of the whole clip.
        countDownTime = recodeTime;
        voicLineLeft.setVisibility(INVISIBLE);
        voicLineRight.setVisibility(INVISIBLE);
        if (start) {
            isAudioListeningTest = true;
            playVoice();
        } else {
            isAudioListeningTest = false;
            closePlay();
        }
    }

    /**
     * Message 1 is a timer tick that refreshes time and volume; message 2 resets the views after
     * recording stops at the maximum.
     */
    @SuppressLint("HandlerLeak")
    private Handler recordHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    if (type == 1) {
                        recordTimeJubu.setText(AppUtils.TimeUtil.secondToFormat(recodeTime / 1000));

                        // Converts amplitude to decibels relative to 100: 1000 gives 20 and 10000
                        // gives 40; an amplitude of 0 gives negative infinity, which the int cast
                        // turns into Integer.MIN_VALUE.
                        double db = 20 * Math.log10(mAudioRecorder.getAmplitude() / 100.0);
                        if (recordState == RECORD_ON) {
                            voicLineRecordLeft.setVolume((int) db);
                            voicLineRecordRight.setVolume((int) db);
                        }
                    } else {
                        record_time.setText(AppUtils.TimeUtil.secondToFormat(recodeTime / 1000));
                        // Uses a fixed 120 seconds, not MAX_RECORD_TIME: at 112300 ms, 112 is at
                        // least 110, so the dialog shows a countdown of 8.
                        if (recodeTime / 1000 >= 120 - 10 && mRecordTimeDialog != null && recordDialogTime != null) {
                            if (recordState == RECORD_ON) {
                                if (!mRecordTimeDialog.isShowing()) {
                                    mRecordTimeDialog.show();
                                }
                            } else {
                                if (mRecordTimeDialog.isShowing()) {
                                    mRecordTimeDialog.dismiss();
                                }
                            }
                            int countDown = (int) (120 - recodeTime / 1000);
                            recordDialogTime.setText(countDown + "");
                        }


                        double db = 20 * Math.log10(mAudioRecorder.getAmplitude() / 100.0);
                        if (recordState == RECORD_ON) {
                            voicLineRight.setVolume((int) db);
                            voicLineLeft.setVolume((int) db);
                        }


                    }
                    break;
                case 2:
                    if (type == 1) {
                        recordActionJubu.setText("点击录音");
                        recordTimeJubu.setVisibility(INVISIBLE);
                        setBackground(R.drawable.record_default_icon);
                        voicLineRecordLeft.setVisibility(INVISIBLE);
                        voicLineRecordRight.setVisibility(INVISIBLE);
                    } else {
                        record_action.setText("点击试听");
                        menuCorrectAudioLeftAnim.setVisibility(INVISIBLE);
                        menuCorrectAudioRightAnim.setVisibility(INVISIBLE);
                    }

                    break;
            }
        }
    };

    Subscription subscriptionRecord;

    Subscription subscriptionPlay;

    private void recordVoice() {
        if (type == 1) {
            recodeTime = 0;
        }
        // The first tick comes 500 ms after the call, then one every 100 ms; since each tick adds
        // only 100 ms, the first half second after start is not counted.
        subscriptionRecord = Observable.interval(500, 100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onCompleted is empty, so a timer error ends the ticks silently.
                        onCompleted();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (recordState == RECORD_ON) {
                            // At the limit, recording stops here without a click; the 5-second
                            // minimum and recordStop are not applied on this path.
                            if (recodeTime >= MAX_RECORD_TIME * 1000) {
                                mAudioRecorder.stop();
                                recordHandler.sendEmptyMessage(2);
                                if (mRecordTimeDialog != null && mRecordTimeDialog.isShowing()) {
                                    mRecordTimeDialog.dismiss();
                                }

                                if (type != 1) {
                                    if (files.size() > 1) {

                                        FileUtils.mergeAllAmrFiles(files, new RecordMergeListener() {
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

                                // Clearing state here means the next click starts a new recording
                                // instead of stopping one.
                                recordState = RECORD_OFF;
                                isDown = false;
                                closeRecord();
                            } else {
                                // Each tick adds exactly 100 ms rather than reading a clock, so
                                // recodeTime depends on ticks delivered.
                                recodeTime += 100;
                                recordHandler.sendEmptyMessage(1);
                            }

                        } else {
                            // Ticks that arrive while not recording only keep the warning dialog
                            // closed.
                            if (mRecordTimeDialog != null && mRecordTimeDialog.isShowing()) {
                                mRecordTimeDialog.dismiss();
                            }
                        }
                    }
                });

    }

    private void closeRecord() {
        if (subscriptionRecord != null) {
            subscriptionRecord.unsubscribe();
        }
    }

    public int getRecordState() {
        return recordState;
    }


    private void playVoice() {
        // Ticks once per second starting at once: 3500 ms shows 3, 2, 1 and 0, then countDownTime
        // reaches -500 and playback tracking stops.
        subscriptionPlay = Observable.interval(0, 1, TimeUnit.SECONDS)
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
                        if (countDownTime >= 0) {
                            record_time.setText(AppUtils.TimeUtil.secondToFormat(countDownTime / 1000));
                            countDownTime -= 1000;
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
     * 更新句子播放状态
     */
    public void upDateAudioStatus(List<String> pathList) {
        // For each path, fresh iterators scan both the audio list and the result map and remove
        // entries whose file path matches, so cost grows with paths times entries.
        for (int i = 0; i < pathList.size(); i++) {
            Iterator<PointVoiceData> it = audioStatus.audios.iterator();
            Iterator<Map.Entry<PointVoiceData, AudioUploadResult>> resultIt = audioStatus.audioResults.entrySet().iterator();
            while (it.hasNext()) {
                PointVoiceData voiceData = it.next();
                if (voiceData.audioFile.getPath().equals(pathList.get(i))) {
                    it.remove();
                }
            }

            while (resultIt.hasNext()) {
                Map.Entry<PointVoiceData, AudioUploadResult> entry = resultIt.next();
                if (entry.getKey().audioFile.getPath().equals(pathList.get(i))) {
                    resultIt.remove();
                }
            }
        }

    }

    /**
     * Returns true when less than the interval has passed since lastClickTime, which is only
     * updated on a false result: with last at 10000 and interval 2000, 11500 is true and 12500 is
     * false and becomes the new last.
     */
    public static boolean isFastClick(long MIN_INTERVAL_TIME) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < MIN_INTERVAL_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
