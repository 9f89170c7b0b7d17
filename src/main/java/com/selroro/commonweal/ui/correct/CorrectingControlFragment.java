/*
 * Builds the correcting control panel for a CorrectingMvpActivity and drives it: it inflates a
 * layout, binds its views with ButterKnife and switches between four menu tabs (pen, voice, score,
 * overall), showing one tool panel at a time. Pen tool choices, undo and redo, scores, voice
 * points and recording state are passed on to the activity. Two AudioRecorder instances back a
 * per-point voice button and an overall-comment button. A finished overall recording is measured,
 * added to the shared audioStatus list and can be replayed through the shared AudioPlayer. The
 * flags isSubmitOverall and isSubmitVoice are set from the recording length and from upload
 * callbacks, and they gate startUpload, which posts each pending recording as multipart data and
 * keeps the returned talk id.
 */
package com.selroro.commonweal.ui.correct;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selroro.commonweal.R;
import com.selroro.commonweal.adapter.CorrectingControlStatus;
import com.selroro.commonweal.bean.AudioUploadResult;
import com.selroro.commonweal.bean.CorrectElementStatus;
import com.selroro.commonweal.bean.TalkInfo;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.FileUtils;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.commonweal.widgets.ScoreView;
import com.selroro.commonweal.widgets.bottomdialog.AlertDialog;
import com.selroro.commonweal.widgets.voice.AudioAnimationConfig;
import com.selroro.commonweal.widgets.voice.AudioDownloadHandler;
import com.selroro.commonweal.widgets.voice.AudioPlayer;
import com.selroro.commonweal.widgets.voice.AudioRecorder;
import com.selroro.commonweal.widgets.voice.OverallRecordButton;
import com.selroro.commonweal.widgets.voice.PointVoiceData;
import com.selroro.commonweal.widgets.voice.RecordButton;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.NetworkUtils;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;
import com.selroro.framework.widgets.VoiceLineView;
import com.selroro.framework.widgets.seekbar.IndicatorSeekBar;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CorrectingControlFragment {
    /**
     * The inflated panel, created once in the constructor and handed out by getRootView so the
     * host can add it to its own view hierarchy.
     */
    private View rootView;
    /**
     * Menu tab containers. Each is a LinearLayout whose first two children take the same selected
     * state as the container (see updateStatusView).
     */
    @BindView(R.id.correcting_menu_pen_view)
    LinearLayout menuPenView;
    @BindView(R.id.correcting_menu_voice_view)
    LinearLayout menuVoiceView;
    @BindView(R.id.correcting_menu_score_view)
    LinearLayout menuScoreView;
    @BindView(R.id.correcting_menu_overall_view)
    LinearLayout menuOverallView;

    /**
     * Pen tool buttons. Pencil, arrow and circle act as mutually exclusive toggles; back and
     * before are undo and redo, enabled through penBackEnable and penBeforeEnable.
     */
    @BindView(R.id.correcting_pen_tool_pencil_view)
    LinearLayout penToolPencilView;
    @BindView(R.id.correcting_pen_tool_arrow_view)
    LinearLayout penToolArrowView;
    @BindView(R.id.correcting_pen_tool_circle_view)
    LinearLayout penToolCircleView;
    @BindView(R.id.correcting_pen_tool_back_view)
    LinearLayout penToolBackView;
    @BindView(R.id.correcting_pen_tool_before_view)
    LinearLayout penToolBeforeView;

    /**
     * Score entry panel (seek bar) and score display panel; showScoreView hides the first and
     * shows the second.
     */
    @BindView(R.id.correcting_tool_score_seek_view)
    View scoreSeekView;
    @BindView(R.id.correcting_tool_score_seek_bar)
    IndicatorSeekBar scoreSeekBar;
    @BindView(R.id.correcting_tool_score_show_view)
    View scoreShowView;
    @BindView(R.id.correcting_tool_score_show_text_view)
    ScoreView scoreTextView;

    /**
     * The four tool panels; updateToolView makes exactly one of them visible for positions 0 to 3.
     */
    @BindView(R.id.menu_control_draw_view)
    View penToolView;
    @BindView(R.id.menu_control_voice_view)
    View voiceToolView;
    @BindView(R.id.menu_control_score_view)
    View scoreToolView;
    @BindView(R.id.menu_control_overall_view)
    View overallToolView;
    /**
     * Waveform views for the overall recording, handed to menuOverallRecordButton in initView.
     */
    @BindView(R.id.voicline_left_gif)
    VoiceLineView voicLineLeft;
    @BindView(R.id.voicline_right_gif)
    VoiceLineView voicLineRight;

    /**
     * Per-point voice recording controls. initView passes them to voiceButton, so the button
     * updates its own timer, status text and animations.
     */
    @BindView(R.id.correct_record_action_part_btn)
    RecordButton voiceButton;
    @BindView(R.id.correct_record_time_part)
    TextView voiceTimeTv;
    @BindView(R.id.correct_record_action_part_tv)
    TextView voiceStatusTv;
    @BindView(R.id.correct_record_left_gif)
    ImageView voiceLeftAnimImv;
    @BindView(R.id.correct_record_right_gif)
    ImageView voiceRightAnimImv;
    @BindView(R.id.voicline_record_left_gif)
    VoiceLineView voiceLeftLineView;
    @BindView(R.id.voicline_record_right_gif)
    VoiceLineView voiceRightLineView;
    /**
     * Recorder for per-point voice notes; recordEnd reads its current audio file after each take.
     */
    private AudioRecorder audioRecorder;

    /**
     * Selected menu tab, 0 to 3. setUserVisibleHint and updateControlOverall read it so they
     * refresh only the score or overall tab when that tab is showing.
     */
    private int currentMenuPosition = 0;

    /**
     * Controls for the overall-comment recording.
     */
    @BindView(R.id.correct_record_action_overall_btn)
    OverallRecordButton menuOverallRecordButton;
    @BindView(R.id.correct_record_action_overall_tv)
    TextView menuOverallRecordStatusTv;
    @BindView(R.id.correct_record_time_overall)
    TextView menuOverallRecordTime;
    @BindView(R.id.correct_left_gif)
    ImageView menuCorrectAudioLeftAnim;
    @BindView(R.id.correct_right_gif)
    ImageView menuCorrectAudioRightAnim;

    /**
     * Listening (test playback) toggle and reset views. setMainAudio shows them once an overall
     * recording exists, and the reset dialog hides them again.
     */
    @BindView(R.id.iv_record_listening)
    ImageView menuCorrectRecordListeningImage;
    @BindView(R.id.correct_record_listening)
    View menuOverallListeningView;
    @BindView(R.id.correct_record_reset_overall)
    View menuOverallResetView;
    /**
     * A separate recorder, so overall recordings and per-point voice notes keep separate current
     * files.
     */
    private AudioRecorder audioOverallRecorder;
    /**
     * Holds every overall recording added by addAudio, each with its own AudioUploadResult. The
     * same object is given to menuOverallRecordButton, and startUpload and voiceUploadResult walk
     * its audios list.
     */
    private CorrectElementStatus.AudioStatus audioStatus = new CorrectElementStatus.AudioStatus();

    /**
     * Talk id returned by the last successful upload; it stays null until an upload succeeds.
     */
    private String mainVoiceId;
    /**
     * Set together with isSubmitOverall from the recording length, then replaced by
     * voiceUploadResult after every upload callback.
     */
    private boolean isSubmitVoice;
    /**
     * True once the overall recording is at least 10 seconds long; cleared by a confirmed reset
     * and exposed through isHaveMainVoice.
     */
    public boolean isSubmitOverall;

    /**
     * Host activity. Both getContext and getActivity return it, and every tool action is forwarded
     * to it.
     */
    private CorrectingMvpActivity activity;

    /**
     * The order matters: the layout must be inflated before ButterKnife binds to it, and initView
     * needs the bound views.
     */
    public CorrectingControlFragment(CorrectingMvpActivity activity) {
        this.activity = activity;
        rootView = setContentLayout();
        ButterKnife.bind(this, rootView);
        onAfterSetView(rootView);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Both accessors return the same activity. It is used as the Context for Glide, MediaPlayer,
     * dialogs and toasts.
     */
    private Activity getContext() {
        return activity;
    }

    private Activity getActivity() {
        return activity;
    }

    /**
     * Inflated with a null parent, so the root's layout parameters are not applied until the host
     * attaches the view.
     */
    protected View setContentLayout() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_correcting_control_layout, null);
    }

    protected void onAfterSetView(View view) {
        initView();
    }

    /**
     * Sets the starting state: pen tab selected, undo and redo disabled, score forwarding in
     * place, and both recorders created and attached to their buttons. The limits (300 for voice
     * notes, 120 for the overall comment) match the whole-second durations that recordEnd and
     * addAudio compute.
     */
    private void initView() {
        selectMenuView(0);
        penBackEnable(false);
        penBeforeEnable(false);
        // Any score the ScoreView reports goes to the activity, the same setScore call that
        // showScoreView makes.
        scoreTextView.setResultListener(new ScoreView.ResultListener() {
            @Override
            public void onScoreResult(int score) {
                ((CorrectingMvpActivity) getActivity()).setScore(score);
            }
        });
        audioRecorder = new AudioRecorder();
        audioOverallRecorder = new AudioRecorder();
        voiceButton.setType(1);
        voiceButton.setMaxTime(300);
        // The same animated drawable is loaded into the left and right indicators of the
        // voice-note button.
        Glide.with(getContext()).load(R.drawable.audio_amin).into(voiceLeftAnimImv);
        Glide.with(getContext()).load(R.drawable.audio_amin).into(voiceRightAnimImv);
        voiceButton.setRecordJubuView(voiceTimeTv, voiceStatusTv, voiceLeftAnimImv, voiceRightAnimImv, voiceLeftLineView, voiceRightLineView);
        voiceButton.setAudioRecord(audioRecorder);
        voiceButton.setRecordListener(new RecordButton.RecordListener() {
            @Override
            public void recordStart() {
                voiceRecording(true);
            }

            @Override
            public void recordEnd() {
                // The duration is read by opening the file in a throwaway MediaPlayer and rounding
                // up to whole seconds, e.g. 2300 ms → ceil(2.3) = 3 → "3". If create returns null
                // because the file can't be opened, no point is added. This path does not clamp to
                // the maximum and has no one-second minimum, unlike addAudio.
                MediaPlayer thisMediaPlayer = MediaPlayer.create(getContext(), Uri.parse(audioRecorder.getCurrentAudio().getPath()));
                if (thisMediaPlayer != null) {
                    int thisLength = (int) Math.ceil(thisMediaPlayer.getDuration() / 1000.0);
                    // The player is released straight away because it is only needed for the
                    // duration.
                    thisMediaPlayer.release();
                    PointVoiceData info = new PointVoiceData();
                    info.duration = "" + thisLength;
                    info.isManAudio = false;
                    info.audioFile = audioRecorder.getCurrentAudio();
                    if (info == null) {
                        return;
                    }
                    // The activity receives the new voice point; the isManAudio flag marks it as a
                    // per-point note rather than the overall comment.
                    addVoicePoint(info);
                }
            }

            @Override
            public void recordStop() {
                voiceRecording(false);
            }
        });

        // The overall button gets the same recorder and view wiring as the voice button, with a
        // 120 limit and the shared audioStatus.
        menuOverallRecordButton.setMaxTime(120);
        menuOverallRecordButton.setAudioStatus(audioStatus);
        menuOverallRecordTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        menuOverallRecordButton.setRecordView(menuOverallRecordTime, menuOverallRecordStatusTv, menuCorrectAudioLeftAnim, menuCorrectAudioRightAnim, voicLineLeft, voicLineRight);
        menuOverallRecordButton.setAudioRecord(audioOverallRecorder);
        menuOverallRecordButton.setRecordListener(new OverallRecordButton.RecordListener() {
            @Override
            public void recordEnd() {
                // addAudio measures the file and appends it to audioStatus. It returns null when
                // the file can't be opened, in which case the panel stays in its current state.
                PointVoiceData mainInfo = addAudio(getContext(), audioOverallRecorder, audioStatus, menuOverallRecordButton.getMaxTime(), true);
                if (mainInfo != null) {
                    setMainAudio(mainInfo);
                }
            }
        });
    }

    /**
     * Switches the overall panel to the "has recording" state: reset and listen become visible,
     * the status text changes and the animations are hidden. It also installs a new listen
     * listener that captures this info, so the listen toggle always plays the latest recording.
     */
    private void setMainAudio(PointVoiceData info) {
        menuOverallRecordButton.setVisibility(View.VISIBLE);
        menuOverallRecordButton.setBackgroundResource(R.drawable.record_default_icon);
        menuOverallResetView.setVisibility(View.VISIBLE);
        menuOverallListeningView.setVisibility(View.VISIBLE);
        menuOverallRecordStatusTv.setVisibility(View.VISIBLE);
        menuOverallRecordStatusTv.setText("继续录音");
        menuCorrectAudioLeftAnim.setVisibility(View.INVISIBLE);
        menuCorrectAudioRightAnim.setVisibility(View.INVISIBLE);
        menuOverallListeningView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 = 正在录音
                if (menuOverallRecordButton.getRecordState() == 1) {
                    AppUtils.ToastUtil.showToast(getContext(), "正在录音中");
                    return;
                }
                // The same view starts and stops test playback. A second tap stops the player,
                // restores the play icon and puts the button's timer back.
                if (isListeningTest) {
                    // 停止试听
                    stopListeningTest();
                    menuCorrectRecordListeningImage.setImageResource(R.mipmap.correct_overall_test_play_icon);
                    menuOverallRecordButton.recoverRecodeTime();
                } else {
                    // 开始播放/监听试听
                    menuOverallRecordButton.listeningTestCountDown(true);
                    isListeningTest = true;
                    menuCorrectRecordListeningImage.setImageResource(R.mipmap.correct_overall_test_stop_icon);
                    menuCorrectAudioLeftAnim.setVisibility(View.VISIBLE);
                    menuCorrectAudioRightAnim.setVisibility(View.VISIBLE);
                    startMainVoice(getContext(), info);
                }
            }
        });
        // addAudio clamps durations to the 120 maximum, so any take of 120 seconds or more arrives
        // as exactly "120". Reaching the limit disables further recording until a reset makes the
        // button clickable again.
        if (info.duration.equals("120")) {
            menuOverallRecordButton.setClickable(false);
            menuOverallRecordButton.setBackgroundResource(R.drawable.record_disable_icon);
            menuOverallRecordStatusTv.setVisibility(View.INVISIBLE);
        }
        // Ten seconds is the threshold for a submittable overall comment: "9" clears both flags
        // and "10" sets both. The parse can't fail because addAudio builds the string from an int.
        if (Integer.valueOf(info.duration) >= 10) {
            isSubmitOverall = true;
            isSubmitVoice = true;
        } else {
            isSubmitOverall = false;
            isSubmitVoice = false;
        }
    }

    /**
     * Chooses a playback source in order: a local file under FileUtils.getAudioPath() named by
     * talkid, else the file downloaded by AudioDownloadHandler, else streaming from info.url when
     * the network is available. Every successful branch prepares the shared player and calls
     * startMainAudio. Exceptions are only printed, and playback then does not start.
     */
    public void startMainVoice(Context context, PointVoiceData info) {
        // Stops any current playback before the shared player is given a new data source.
        AudioPlayer.mediaOnstop();
        if (new File(FileUtils.getAudioPath() + info.talkid).exists()) {
            try {
                AudioPlayer.getMedia().setDataSource(FileUtils.getAudioPath() + info.talkid);
                AudioPlayer.getMedia().prepare();
                startMainAudio();
            } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // On success the downloaded path is played. On failure the code falls back to the
                // remote URL, or shows a network toast when the device is offline.
                AudioDownloadHandler.saveAudio(info, new AudioDownloadHandler.OnAudioDownloadListener() {
                    @Override
                    public void onSuccess(String path) {
                        try {
                            AudioPlayer.getMedia().setDataSource(path);
                            AudioPlayer.getMedia().prepare();
                            startMainAudio();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String tag, Throwable e) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            try {
                                AudioPlayer.getMedia().setDataSource(info.url);
                                AudioPlayer.getMedia().prepare();
                                startMainAudio();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            AppUtils.ToastUtil.showToast(getContext(), "网络不通畅，请检查网络连接");
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects the shared player to be prepared already. It starts playback and registers a
     * completion handler that returns the panel to its idle state, the same state
     * stopListeningTest produces for a manual stop.
     */
    public void startMainAudio() {
        menuOverallRecordButton.setVisibility(View.VISIBLE);
        menuOverallRecordButton.setBackgroundResource(R.drawable.record_default_icon);
        menuOverallRecordStatusTv.setText("继续录音");
        menuOverallResetView.setVisibility(View.VISIBLE);
        AudioPlayer.getMedia().start();
        AudioPlayer.getMedia().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When playback finishes on its own, this handler clears isListeningTest and
                // restores the play icon, so the next tap on the listen view starts playback
                // again.
                AudioAnimationConfig.getinstance().stopAudioAnim();
                AudioPlayer.mediaOnstop();
                menuOverallRecordButton.recoverRecodeTime();
                menuOverallRecordButton.setVisibility(View.VISIBLE);
                menuOverallResetView.setVisibility(View.VISIBLE);
                menuOverallRecordStatusTv.setText("继续录音");
                menuOverallRecordButton.listeningTestCountDown(false);
                isListeningTest = false;
                menuCorrectAudioLeftAnim.setVisibility(View.INVISIBLE);
                menuCorrectAudioRightAnim.setVisibility(View.INVISIBLE);
                menuCorrectRecordListeningImage.setImageResource(R.mipmap.correct_overall_test_play_icon);
            }
        });
    }

    /**
     * Measures the recorder's current file in whole seconds, rounded up and kept within
     * 1..maxTime. For example, 125400 ms → 126 → clamped to 120, and 300 ms → 1. It returns null,
     * and leaves audioStatus untouched, when MediaPlayer.create can't open the file. Each
     * successful call appends another entry.
     */
    private PointVoiceData addAudio(Context context, AudioRecorder audioRecorder, CorrectElementStatus.AudioStatus audioStatus, int maxTime, boolean isMan) {
        MediaPlayer thisMediaPlayer = MediaPlayer.create(context, Uri.parse(audioRecorder.getCurrentAudio().getPath()));
        if (thisMediaPlayer != null) {
            // 向上取整到秒
            int thisLength = (int) Math.ceil(thisMediaPlayer.getDuration() / 1000.0);
            thisMediaPlayer.release();
            if (thisLength > maxTime) {
                thisLength = maxTime;
            }
            if (thisLength == 0) {
                thisLength = 1;
            }
            PointVoiceData info = new PointVoiceData();
            info.duration = "" + thisLength;
            info.isManAudio = isMan;
            info.audioFile = audioRecorder.getCurrentAudio();
            // talkid is the file name; startMainVoice looks for this name under
            // FileUtils.getAudioPath() before it tries a download.
            info.talkid = info.audioFile.getName();
            audioStatus.audios.add(info);
            // Every recording gets its own AudioUploadResult, keyed by the PointVoiceData object.
            audioStatus.audioResults.put(info, new AudioUploadResult());
            return info;
        }
        return null;
    }

    private void stopAudioListening() {
        AudioPlayer.getMedia().pause();
        AudioAnimationConfig.getinstance().stopAudioAnim();
    }

    /**
     * True while test playback of the overall recording is running. It is cleared by
     * stopListeningTest, by the completion handler and by the listen toggle.
     */
    boolean isListeningTest = false;

    /**
     * Does nothing unless test playback is running; otherwise it stops the player and restores the
     * idle listen and record UI.
     */
    private void stopListeningTest() {
        if (isListeningTest) {
            menuOverallRecordButton.listeningTestCountDown(false);
            menuOverallRecordButton.setBackgroundResource(R.drawable.record_default_icon);
            isListeningTest = false;
            menuCorrectAudioLeftAnim.setVisibility(View.INVISIBLE);
            menuCorrectAudioRightAnim.setVisibility(View.INVISIBLE);
            AudioPlayer.mediaOnstop();
            menuOverallRecordButton.setVisibility(View.VISIBLE);
            menuOverallResetView.setVisibility(View.VISIBLE);
            menuCorrectRecordListeningImage.setImageResource(R.mipmap.correct_overall_test_play_icon);
            menuOverallRecordStatusTv.setText("继续录音");
        }
    }

    /**
     * Reset of the overall comment. It is refused while recording; otherwise the user confirms in
     * a dialog.
     */
    @OnClick({R.id.correct_record_reset_overall})
    public void onVoiceClicks(View view) {
        if (view.getId() == R.id.correct_record_reset_overall) {
            // 1 = 正在录音
            if (menuOverallRecordButton.getRecordState() == 1) {
                AppUtils.ToastUtil.showToast(getContext(), "正在录音中");
                return;
            }
            new AlertDialog(getContext()).builder().setMsg("确定重录总评？")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming stops playback, hides the listen view, resets the
                            // button's time and audio, restores the initial texts and re-enables a
                            // button the 120 limit may have disabled. Both flags are cleared, so
                            // isHaveMainVoice returns false and startUpload does nothing until a
                            // new take of 10 seconds or more.
                            stopListeningTest();
                            AudioPlayer.mediaOnstop();
                            menuOverallListeningView.setVisibility(View.INVISIBLE);
                            menuCorrectRecordListeningImage.setImageResource(R.mipmap.correct_overall_test_play_icon);
                            menuOverallRecordButton.resetRecodeTime();
                            menuOverallRecordButton.resetRecodeAudio();
                            menuOverallRecordButton.setVisibility(View.VISIBLE);
                            menuOverallRecordButton.setBackgroundResource(R.drawable.record_default_icon);
                            menuOverallRecordTime.setVisibility(View.INVISIBLE);
                            menuOverallRecordTime.setText("00:00");
                            menuOverallRecordStatusTv.setText("点击录音");
                            menuOverallRecordStatusTv.setVisibility(View.VISIBLE);
                            menuOverallResetView.setVisibility(View.INVISIBLE);
                            menuOverallRecordButton.setClickable(true);
                            isSubmitOverall = false;
                            isSubmitVoice = false;
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }
    }

    /**
     * Clears all four tab selections, then selects the requested tab and shows its panel. For a
     * position outside 0..3 no tab ends up selected and the panels keep their previous visibility,
     * but the activity is still told the position.
     */
    public void selectMenuView(int position) {
        currentMenuPosition = position;
        initMenuView();
        switch (position) {
            case 0: {
                updateStatusView(menuPenView, true);
                break;
            }
            case 1: {
                updateStatusView(menuVoiceView, true);
                break;
            }
            case 2: {
                updateStatusView(menuScoreView, true);
                break;
            }
            case 3: {
                updateStatusView(menuOverallView, true);
                break;
            }
        }
        menuPosition(position);
        updateToolView(position);
    }

    private void initMenuView() {
        updateStatusView(menuPenView, false);
        updateStatusView(menuVoiceView, false);
        updateStatusView(menuScoreView, false);
        updateStatusView(menuOverallView, false);
    }

    private void updateToolView(int position) {
        switch (position) {
            case 0: {
                penToolView.setVisibility(View.VISIBLE);
                voiceToolView.setVisibility(View.GONE);
                scoreToolView.setVisibility(View.GONE);
                overallToolView.setVisibility(View.GONE);
                break;
            }
            case 1: {
                penToolView.setVisibility(View.GONE);
                voiceToolView.setVisibility(View.VISIBLE);
                scoreToolView.setVisibility(View.GONE);
                overallToolView.setVisibility(View.GONE);
                break;
            }
            case 2: {
                penToolView.setVisibility(View.GONE);
                voiceToolView.setVisibility(View.GONE);
                scoreToolView.setVisibility(View.VISIBLE);
                overallToolView.setVisibility(View.GONE);
                break;
            }
            case 3: {
                penToolView.setVisibility(View.GONE);
                voiceToolView.setVisibility(View.GONE);
                scoreToolView.setVisibility(View.GONE);
                overallToolView.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Sets the selected state on the container and its first two children, so each container must
     * have at least two children. Returns the container's previous selected state.
     */
    private boolean updateStatusView(LinearLayout view, boolean aBoolean) {
        boolean isSelected = view.isSelected();
        view.setSelected(aBoolean);
        view.getChildAt(0).setSelected(aBoolean);
        view.getChildAt(1).setSelected(aBoolean);
        return isSelected;
    }

    /**
     * Positions 0 to 2 toggle drawing tools. Tapping the already selected tool clears every tool
     * and sends false for that tool; tapping another clears the rest, selects it and sends true.
     * For example, with the pencil selected, tapping the arrow sends penToolArrow(true) only.
     * Positions 3 and 4 are undo and redo, which keep no selection state.
     */
    public void selectPenToolView(int position) {
        switch (position) {
            case 0: {
                if (!penToolPencilView.isSelected()) {
                    initPenToolView();
                    updateStatusView(penToolPencilView, true);
                    penToolPencil(true);
                } else {
                    initPenToolView();
                    penToolPencil(false);
                }
                break;
            }
            case 1: {
                if (!penToolArrowView.isSelected()) {
                    initPenToolView();
                    updateStatusView(penToolArrowView, true);
                    penToolArrow(true);
                } else {
                    initPenToolView();
                    penToolArrow(false);
                }
                break;
            }
            case 2: {
                if (!penToolCircleView.isSelected()) {
                    initPenToolView();
                    updateStatusView(penToolCircleView, true);
                    penToolCircle(true);
                } else {
                    initPenToolView();
                    penToolCircle(false);
                }
                break;
            }
            case 3: {
                unDoAction();
                break;
            }
            case 4: {
                forwardAction();
                break;
            }
        }
    }

    private void initPenToolView() {
        updateStatusView(penToolPencilView, false);
        updateStatusView(penToolArrowView, false);
        updateStatusView(penToolCircleView, false);
    }

    /**
     * Maps tab views to positions 0 to 3.
     */
    @OnClick({R.id.correcting_menu_pen_view, R.id.correcting_menu_overall_view,
            R.id.correcting_menu_voice_view, R.id.correcting_menu_score_view})
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.correcting_menu_pen_view: {
                selectMenuView(0);
                break;
            }
            case R.id.correcting_menu_voice_view: {
                selectMenuView(1);
                break;
            }
            case R.id.correcting_menu_score_view: {
                // When the activity already has a score, the score tab opens on the display panel
                // instead of the seek bar.
                if (((CorrectingMvpActivity) getActivity()).isScore()) {
                    showScoreView(((CorrectingMvpActivity) getActivity()).getScore());
                }
                selectMenuView(2);
                break;
            }
            case R.id.correcting_menu_overall_view: {
                selectMenuView(3);
                break;
            }
        }
    }

    /**
     * The before view maps to redo (4) and the back view maps to undo (3).
     */
    @OnClick({R.id.correcting_pen_tool_before_view, R.id.correcting_pen_tool_circle_view,
            R.id.correcting_pen_tool_back_view, R.id.correcting_pen_tool_pencil_view,
            R.id.correcting_pen_tool_arrow_view})
    void onPenToolClicks(View view) {
        switch (view.getId()) {
            case R.id.correcting_pen_tool_before_view: {
                selectPenToolView(4);
                break;
            }
            case R.id.correcting_pen_tool_pencil_view: {
                selectPenToolView(0);
                break;
            }
            case R.id.correcting_pen_tool_back_view: {
                selectPenToolView(3);
                break;
            }
            case R.id.correcting_pen_tool_circle_view: {
                selectPenToolView(2);
                break;
            }
            case R.id.correcting_pen_tool_arrow_view: {
                selectPenToolView(1);
                break;
            }
        }
    }

    /**
     * The confirm button takes the seek bar's current progress as the score.
     */
    @OnClick({R.id.correcting_tool_score_seek_sure_btn})
    void onScoreClicks(View view) {
        if (view.getId() == R.id.correcting_tool_score_seek_sure_btn) {
            showScoreView(scoreSeekBar.getProgress());
        }
    }

    /**
     * 显示分数布局
     */
    private void showScoreView(int score) {
        // Shows the score and reports it to the activity, so the view and the activity hold the
        // same value.
        scoreSeekView.setVisibility(View.GONE);
        scoreShowView.setVisibility(View.VISIBLE);
        scoreTextView.setText("" + score);
        ((CorrectingMvpActivity) getActivity()).setScore(score);
    }

    /**
     * Refreshes only when the panel becomes visible, and only for the score tab (2) or the overall
     * tab (3). setSaveStatus calls it after it restores the selected tab.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (currentMenuPosition == 2 && getActivity() != null && ((CorrectingMvpActivity) getActivity()).isScore()) {
                showScoreView(((CorrectingMvpActivity) getActivity()).getScore());
            }
            if (currentMenuPosition == 3) {
                // The overall panel appears only when the activity has non-empty overall content;
                // otherwise it stays hidden even while its tab is selected.
                if (getActivity() != null && !TextUtils.isEmpty(((CorrectingMvpActivity) getActivity()).getOverallContent())) {
                    overallToolView.setVisibility(View.VISIBLE);
                    showOverallView(((CorrectingMvpActivity) getActivity()).getOverallContent());
                } else {
                    overallToolView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showOverallView(String content) {

    }

    /**
     * The container and its icon follow the enabled flag, but the text child uses the selected
     * state. initView starts with undo and redo disabled.
     */
    public void penBackEnable(boolean enable) {
        penToolBackView.setEnabled(enable);
        penToolBackView.getChildAt(0).setEnabled(enable);
        penToolBackView.getChildAt(1).setSelected(enable);
    }

    public void penBeforeEnable(boolean enable) {
        penToolBeforeView.setEnabled(enable);
        penToolBeforeView.getChildAt(0).setEnabled(enable);
        penToolBeforeView.getChildAt(1).setSelected(enable);
    }

    /**
     * Same refresh as the overall branch of setUserVisibleHint, but the check is the activity's
     * isOverall instead of a test for empty content.
     */
    public void updateControlOverall() {
        if (currentMenuPosition == 3) {
            if (getActivity() != null && ((CorrectingMvpActivity) getActivity()).isOverall()) {
                overallToolView.setVisibility(View.VISIBLE);
                showOverallView(((CorrectingMvpActivity) getActivity()).getOverallContent());
            } else {
                overallToolView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * These helpers pass pen, voice and menu actions to the activity; the activity is set in the
     * constructor, and each helper checks for null first.
     */
    private void unDoAction() {
        if (getActivity() != null) {
            ((CorrectingMvpActivity) getActivity()).unDoAction();
        }
    }

    private void forwardAction() {
        if (getActivity() != null) {
            ((CorrectingMvpActivity) getActivity()).forwardAction();
        }
    }

    private void penToolPencil(boolean enable) {
        if (getActivity() != null) {
            ((CorrectingMvpActivity) getActivity()).penToolPencil(enable);
        }
    }

    private void penToolArrow(boolean enable) {
        if (getActivity() != null) {
            ((CorrectingMvpActivity) getActivity()).penToolArrow(enable);
        }
    }

    private void penToolCircle(boolean enable) {
        if (getActivity() != null) {
            ((CorrectingMvpActivity) getActivity()).penToolCircle(enable);
        }
    }

    private void addVoicePoint(PointVoiceData info) {
        if (getActivity() != null) {
            ((CorrectingMvpActivity) getActivity()).addVoicePoint(info);
        }
    }

    private void menuPosition(int position) {
        if (getActivity() != null) {
            ((CorrectingMvpActivity) getActivity()).menuPosition(position);
        }
    }

    private void voiceRecording(boolean isRec) {
        if (getActivity() != null) {
            ((CorrectingMvpActivity) getActivity()).voiceRecording(isRec);
        }
    }

    private void showOverallDialog() {
        if (getActivity() != null) {
            ((CorrectingMvpActivity) getActivity()).showOverallDialog();
        }
    }

    /**
     * Restores a saved panel state: the tab first, then the score or overall refresh, then undo
     * and redo enablement and the pen tool selections. Pen tool selection is restored on the views
     * only; penToolPencil, penToolArrow and penToolCircle are not called.
     */
    public void setSaveStatus(CorrectingControlStatus state) {
        selectMenuView(state.getMenuPosition());
        setUserVisibleHint(true);
        penBackEnable(state.isRedBack());
        penBeforeEnable(state.isRedBefore());
        updateStatusView(penToolPencilView, state.isRedPen());
        updateStatusView(penToolArrowView, state.isRedArrow());
        updateStatusView(penToolCircleView, state.isRedCircle());
    }

    /**
     * True once an overall recording of at least 10 seconds exists and hasn't been reset.
     */
    public boolean isHaveMainVoice() {
        return isSubmitOverall;
    }

    /**
     * Returns the talk id only when isSubmitOverall is true, isSubmitVoice is false and an id has
     * been received; in every other case it returns null.
     */
    public String isSubmitMainVoice() {
        if (!isSubmitOverall || isSubmitVoice || TextUtils.isEmpty(mainVoiceId)) {
            return null;
        } else {
            return mainVoiceId;
        }
    }

    /**
     * Runs only when both flags are true. It uploads entries whose status is -1 (failed) or 0 (not
     * uploaded), so a repeated call retries only failures and skips entries that are uploading (1)
     * or done (2).
     */
    public void startUpload() {
        if (isSubmitOverall && isSubmitVoice) {
            for (int i = 0; i < audioStatus.audios.size(); i++) {
                // -1 = 上传失败, 0 = 未上传
                if (audioStatus.audios.get(i).uploadStatus == -1 || audioStatus.audios.get(i).uploadStatus == 0) {
                    uploadVoice(audioStatus.audios.get(i));
                }
            }
        }
    }

    /**
     * Marks the entry as uploading before the request, so a second startUpload skips it. The
     * request carries a text part with the duration and the file as a "talk_file" part. A user
     * type of 3 selects "teacher"; any other type selects "schoolteacher".
     */
    private void uploadVoice(PointVoiceData info) {
        // 1 = 上传中
        info.uploadStatus = 1;
        File voiceFile = info.audioFile;
        String duration = info.duration;
        Map<String, RequestBody> params = new HashMap<>();
        RequestBody durationBody = convertToRequestBody(duration);
        params.put("duration", durationBody);
        MultipartBody.Part voiceFileBody = voiceFilesToMultipartBodyParts(voiceFile);
        String type = UserInfoManager.getUserInfo().getUser_type() == 3 ? "teacher" : "schoolteacher";
        HttpAppendUtils.appendParam(HttpManager.getInstance().getRequest(RequestAPI.class).teacherCorrectVoiceUpload(type, params, voiceFileBody), new HttpResultSubscriber<TalkInfo>() {
            @Override
            public void onSuccess(TalkInfo talkInfo) {
                Log.e("voice", "success");
                // 2 = 上传成功
                info.uploadStatus = 2;
                isSubmitVoice = voiceUploadResult();
                mainVoiceId = talkInfo.getTalkid();
            }

            @Override
            public void _onError(int httpErrorCode, String errorMsg) {
                Log.e("voice", "fail");
                // A failed entry goes back to -1, so the next startUpload retries it, and
                // voiceUploadResult then returns true.
                info.uploadStatus = -1;
                isSubmitVoice = voiceUploadResult();
            }
        });
    }

    /**
     * Returns true as soon as any entry's status isn't 2, and false when every entry is 2 or the
     * list is empty. For example, statuses [2, -1] → true and [2, 2] → false.
     */
    public boolean voiceUploadResult() {
        boolean result = false;
        for (int i = 0; i < audioStatus.audios.size(); i++) {
            if (audioStatus.audios.get(i).uploadStatus != 2) {
                return true;
            }
        }
        return result;
    }

    /**
     * Wraps a string as a plain-text body for the multipart parameter map.
     */
    private RequestBody convertToRequestBody(String param) {
        return RequestBody.create(MediaType.parse("text/plain"), param);
    }

    private MultipartBody.Part imageFilesToMultipartBodyParts(File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        return MultipartBody.Part.createFormData("img_file", file.getName(), requestFile);
    }

    /**
     * Builds the "talk_file" form part with the file's own name and an audio/amr content type.
     */
    private MultipartBody.Part voiceFilesToMultipartBodyParts(File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("audio/amr"), file);
        return MultipartBody.Part.createFormData("talk_file", file.getName(), requestFile);
    }
}
