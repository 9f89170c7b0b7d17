/*
 * Connects the control fragment to its layout. The constructor finds each required view under the
 * root by id, casts it where the fragment field needs a narrower type, and stores it in the
 * fragment. For clickable items it also installs a debounced listener that forwards the click to
 * one of four fragment handlers: menu items go to onClicks, drawing tools to onPenToolClicks, the
 * overall reset item to onVoiceClicks and the score confirm button to onScoreClicks. Every view
 * that gets a listener is also kept in a private field here, so unbind can detach it later. Unbind
 * clears all fragment fields and listeners and may be called only once per binding.
 */
package com.selroro.commonweal.ui.correct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;
import com.selroro.commonweal.widgets.ScoreView;
import com.selroro.commonweal.widgets.voice.OverallRecordButton;
import com.selroro.commonweal.widgets.voice.RecordButton;
import com.selroro.framework.widgets.VoiceLineView;
import com.selroro.framework.widgets.seekbar.IndicatorSeekBar;

/**
 * 点评控制Fragment的视图绑定
 */
public class CorrectingControlFragment_ViewBinding<T extends CorrectingControlFragment> implements Unbinder {
    /**
     * Fragment that receives the views. It is set to null as the last step of unbind, so a repeat
     * call is rejected.
     */
    protected T target;

    /**
     * Views that were given a click listener, stored only so unbind can detach those listeners.
     * Each is the same object as the matching fragment field where one exists.
     */
    private View penMenuClickView;
    private View voiceMenuClickView;
    private View scoreMenuClickView;
    private View overallMenuClickView;
    private View penToolPencilClickView;
    private View penToolArrowClickView;
    private View penToolCircleClickView;
    private View penToolBackClickView;
    private View penToolBeforeClickView;
    private View overallResetClickView;
    /**
     * Only reference to the score confirm button, which has no fragment field.
     */
    private View scoreSureClickView;

    /**
     * Must run on the main thread. A missing id or mismatched type makes the Utils lookups throw
     * IllegalStateException, with the description string naming the field. Fields assigned before
     * the failing lookup stay set on the fragment.
     */
    @UiThread
    public CorrectingControlFragment_ViewBinding(final T target, View source) {
        // Kept so unbind can clear the fragment's fields. The listeners below capture the final
        // parameter, not this field, which is why unbind must detach them rather than rely on
        // nulling target.
        this.target = target;

        // Scratch holder reused for each clickable view, so one View can be cast into the fragment
        // field, stored for unbind and given its listener.
        View view;
        // findRequiredView returns a plain View, and castView then checks that it is a
        // LinearLayout before assignment. The listener goes on the uncast view, which is the same
        // object.
        view = Utils.findRequiredView(source, R.id.correcting_menu_pen_view,
                "field 'menuPenView' and method 'onClicks'");
        // 笔选项
        target.menuPenView = Utils.castView(view, R.id.correcting_menu_pen_view,
                "field 'menuPenView'", LinearLayout.class);
        penMenuClickView = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has run the
        // re-enable step posted by the previous click. That gate is shared by all such listeners,
        // so a quick second tap on any of these views is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view through, so the one handler can tell the four menu items
                // apart.
                target.onClicks(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.correcting_menu_voice_view,
                "field 'menuVoiceView' and method 'onClicks'");
        // 录音选项
        target.menuVoiceView = Utils.castView(view, R.id.correcting_menu_voice_view,
                "field 'menuVoiceView'", LinearLayout.class);
        voiceMenuClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });
        // 得分选项
        view = Utils.findRequiredView(source, R.id.correcting_menu_score_view,
                "field 'menuScoreView' and method 'onClicks'");
        // The score and overall menu items follow the same pattern: find, cast to LinearLayout,
        // keep for unbind, and debounce to onClicks.
        target.menuScoreView = Utils.castView(view, R.id.correcting_menu_score_view,
                "field 'menuScoreView'", LinearLayout.class);
        scoreMenuClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });
        // 总录音选项
        view = Utils.findRequiredView(source, R.id.correcting_menu_overall_view,
                "field 'menuOverallView' and method 'onClicks'");
        target.menuOverallView = Utils.castView(view, R.id.correcting_menu_overall_view,
                "field 'menuOverallView'", LinearLayout.class);
        overallMenuClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });

        // 画笔工具条
        target.penToolView = Utils.findRequiredView(source, R.id.menu_control_draw_view,
                "field 'penToolView'");
        // 录音工具条
        target.voiceToolView = Utils.findRequiredView(source, R.id.menu_control_voice_view,
                "field 'voiceToolView'");
        // 得分工具条
        target.scoreToolView = Utils.findRequiredView(source, R.id.menu_control_score_view,
                "field 'scoreToolView'");
        // 总录音工具条
        target.overallToolView = Utils.findRequiredView(source, R.id.menu_control_overall_view,
                "field 'overallToolView'");

        // 铅笔工具
        view = Utils.findRequiredView(source, R.id.correcting_pen_tool_pencil_view,
                "field 'penToolPencilView' and method 'onPenToolClicks'");
        // The five drawing tools are bound like the menu items: each is cast to LinearLayout, kept
        // in its own field for unbind, and routed to a shared handler.
        target.penToolPencilView = Utils.castView(view, R.id.correcting_pen_tool_pencil_view,
                "field 'penToolPencilView'", LinearLayout.class);
        penToolPencilClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The view passed in is the only thing that tells the five tools apart inside
                // onPenToolClicks.
                target.onPenToolClicks(v);
            }
        });

        // 箭头工具
        view = Utils.findRequiredView(source, R.id.correcting_pen_tool_arrow_view,
                "field 'penToolArrowView' and method 'onPenToolClicks'");
        target.penToolArrowView = Utils.castView(view, R.id.correcting_pen_tool_arrow_view,
                "field 'penToolArrowView'", LinearLayout.class);
        penToolArrowClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPenToolClicks(v);
            }
        });

        // 圆工具
        view = Utils.findRequiredView(source, R.id.correcting_pen_tool_circle_view,
                "field 'penToolCircleView' and method 'onPenToolClicks'");
        target.penToolCircleView = Utils.castView(view, R.id.correcting_pen_tool_circle_view,
                "field 'penToolCircleView'", LinearLayout.class);
        penToolCircleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPenToolClicks(v);
            }
        });

        // 撤消工具
        view = Utils.findRequiredView(source, R.id.correcting_pen_tool_back_view,
                "field 'penToolBackView' and method 'onPenToolClicks'");
        target.penToolBackView = Utils.castView(view, R.id.correcting_pen_tool_back_view,
                "field 'penToolBackView'", LinearLayout.class);
        penToolBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPenToolClicks(v);
            }
        });

        // 恢复工具
        view = Utils.findRequiredView(source, R.id.correcting_pen_tool_before_view,
                "field 'penToolBeforeView' and method 'onPenToolClicks'");
        target.penToolBeforeView = Utils.castView(view, R.id.correcting_pen_tool_before_view,
                "field 'penToolBeforeView'", LinearLayout.class);
        penToolBeforeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPenToolClicks(v);
            }
        });

        // 录音按钮
        target.voiceButton = Utils.findRequiredViewAsType(source, R.id.correct_record_action_part_btn,
                "field 'voiceButton'", RecordButton.class);
        // 录音状态
        target.voiceStatusTv = Utils.findRequiredViewAsType(source, R.id.correct_record_action_part_tv,
                "field 'voiceStatusTv'", TextView.class);
        // 录音时间
        target.voiceTimeTv = Utils.findRequiredViewAsType(source, R.id.correct_record_time_part,
                "field 'voiceTimeTv'", TextView.class);
        // 录音值
        target.voiceLeftLineView = Utils.findRequiredViewAsType(source, R.id.voicline_record_left_gif,
                "field 'voiceLeftLineView'", VoiceLineView.class);
        // 录音值
        target.voiceLeftAnimImv = Utils.findRequiredViewAsType(source, R.id.correct_record_left_gif,
                "field 'voiceLeftAnimImv'", ImageView.class);
        // 录音值
        target.voiceRightLineView = Utils.findRequiredViewAsType(source, R.id.voicline_record_right_gif,
                "field 'voiceRightLineView'", VoiceLineView.class);
        // 录音值
        target.voiceRightAnimImv = Utils.findRequiredViewAsType(source, R.id.correct_record_right_gif,
                "field 'voiceRightAnimImv'", ImageView.class);

        // 积分seek选择区
        target.scoreSeekView = Utils.findRequiredView(source, R.id.correcting_tool_score_seek_view,
                "field 'scoreSeekView'");
        // 积分显示区
        target.scoreShowView = Utils.findRequiredView(source, R.id.correcting_tool_score_show_view,
                "field 'scoreShowView'");
        // 积分seek
        target.scoreSeekBar = Utils.findRequiredViewAsType(source, R.id.correcting_tool_score_seek_bar,
                "field 'scoreSeekBar'", IndicatorSeekBar.class);
        // 积分显示
        target.scoreTextView = Utils.findRequiredViewAsType(source, R.id.correcting_tool_score_show_text_view,
                "field 'scoreTextView'", ScoreView.class);

        // 总点评 录音按钮
        target.menuOverallRecordButton = Utils.findRequiredViewAsType(source,
                R.id.correct_record_action_overall_btn,
                "field 'menuOverallRecordButton'", OverallRecordButton.class);
        // 总点评 录音时间
        target.menuOverallRecordTime = Utils.findRequiredViewAsType(source,
                R.id.correct_record_time_overall,
                "field 'menuOverallRecordTime'", TextView.class);
        // 总点评 录音状态
        target.menuOverallRecordStatusTv = Utils.findRequiredViewAsType(source,
                R.id.correct_record_action_overall_tv,
                "field 'menuOverallRecordStatusTv'", TextView.class);
        // 总点评 重置view
        view = Utils.findRequiredView(source, R.id.correct_record_reset_overall,
                "field 'menuOverallResetView' and method 'onVoiceClicks'");
        // The reset item is assigned without castView, so its fragment field takes a plain View.
        // Unlike the other clickable views, it is routed to onVoiceClicks.
        target.menuOverallResetView = view;
        overallResetClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVoiceClicks(v);
            }
        });
        // 总点评 监听view
        target.menuOverallListeningView = Utils.findRequiredView(source, R.id.correct_record_listening,
                "field 'menuOverallListeningView'");
        // 录音值
        target.menuCorrectRecordListeningImage = Utils.findRequiredViewAsType(source, R.id.iv_record_listening,
                "field 'menuCorrectRecordListeningImage'", ImageView.class);
        // 录音值
        target.menuCorrectAudioLeftAnim = Utils.findRequiredViewAsType(source, R.id.correct_left_gif,
                "field 'menuCorrectAudioLeftAnim'", ImageView.class);
        // 录音值
        target.menuCorrectAudioRightAnim = Utils.findRequiredViewAsType(source, R.id.correct_right_gif,
                "field 'menuCorrectAudioRightAnim'", ImageView.class);
        // 录音值
        target.voicLineLeft = Utils.findRequiredViewAsType(source, R.id.voicline_left_gif,
                "field 'voicLineLeft'", VoiceLineView.class);
        // 录音值
        target.voicLineRight = Utils.findRequiredViewAsType(source, R.id.voicline_right_gif,
                "field 'voicLineRight'", VoiceLineView.class);

        // 积分seek 确定按钮
        view = Utils.findRequiredView(source, R.id.correcting_tool_score_seek_sure_btn,
                "method 'onScoreClicks'");
        // Looked up only for its click, as the description naming a method and no field shows. Its
        // listener forwards to onScoreClicks.
        scoreSureClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onScoreClicks(v);
            }
        });
    }

    /**
     * Subclasses overriding this must call it. Fragment fields are cleared before listeners, and
     * target is nulled last, so the guard below trips only after a full unbind.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws here instead of reaching the already-cleared listener fields, which
        // would otherwise fail with NullPointerException.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Dropping every view reference lets the fragment outlive its view hierarchy without
        // keeping those views reachable.
        target.menuPenView = null;
        target.menuVoiceView = null;
        target.menuScoreView = null;
        target.menuOverallView = null;

        target.penToolView = null;
        target.voiceToolView = null;
        target.scoreToolView = null;
        target.overallToolView = null;

        target.penToolPencilView = null;
        target.penToolArrowView = null;
        target.penToolCircleView = null;
        target.penToolBackView = null;
        target.penToolBeforeView = null;

        target.voiceButton = null;
        target.voiceStatusTv = null;
        target.voiceTimeTv = null;

        target.voiceLeftLineView = null;
        target.voiceLeftAnimImv = null;
        target.voiceRightLineView = null;
        target.voiceRightAnimImv = null;

        target.scoreSeekView = null;
        target.scoreShowView = null;
        target.scoreSeekBar = null;
        target.scoreTextView = null;

        target.menuOverallRecordButton = null;
        target.menuOverallRecordTime = null;
        target.menuOverallRecordStatusTv = null;
        target.menuOverallResetView = null;
        target.menuOverallListeningView = null;

        target.menuCorrectRecordListeningImage = null;
        target.menuCorrectAudioLeftAnim = null;
        target.menuCorrectAudioRightAnim = null;

        target.voicLineLeft = null;
        target.voicLineRight = null;

        // Each anonymous listener holds the fragment, so it must be removed from its view. The
        // listener is removed before the field is nulled, because the field is this class's only
        // handle to the view.
        penMenuClickView.setOnClickListener(null);
        penMenuClickView = null;
        voiceMenuClickView.setOnClickListener(null);
        voiceMenuClickView = null;
        scoreMenuClickView.setOnClickListener(null);
        scoreMenuClickView = null;
        overallMenuClickView.setOnClickListener(null);
        overallMenuClickView = null;

        penToolPencilClickView.setOnClickListener(null);
        penToolPencilClickView = null;
        penToolArrowClickView.setOnClickListener(null);
        penToolArrowClickView = null;
        penToolCircleClickView.setOnClickListener(null);
        penToolCircleClickView = null;
        penToolBackClickView.setOnClickListener(null);
        penToolBackClickView = null;
        penToolBeforeClickView.setOnClickListener(null);
        penToolBeforeClickView = null;

        // The reset and score confirm listeners are detached the same way. The confirm button is
        // reachable here only through its listener field.
        overallResetClickView.setOnClickListener(null);
        overallResetClickView = null;

        scoreSureClickView.setOnClickListener(null);
        scoreSureClickView = null;

        // Nulled last, so the binding lets go of the fragment and any later unbind is rejected by
        // the check above.
        this.target = null;
    }
}
