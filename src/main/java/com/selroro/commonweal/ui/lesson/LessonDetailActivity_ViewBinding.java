/*
 * Binds the lesson-detail screen's views into the fields of a LessonDetailActivity and wires four
 * clickable views to the activity's single onClick method. The constructor looks up each view by
 * resource id inside source and stores it in the target; ButterKnife's Utils throws if a view is
 * missing or is not the expected class. The binding keeps the target and every view that got a
 * listener. unbind reverses this: it nulls each bound field, removes the four listeners and drops
 * the target, so it works only once and only after the constructor has run.
 */
package com.selroro.commonweal.ui.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.selroro.commonweal.R;
import com.nex3z.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * T lets a subclass of LessonDetailActivity reuse this binding, and target is protected so a
 * subclass binding can reach it.
 */
public class LessonDetailActivity_ViewBinding<T extends LessonDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener set on the attendance-number button.
     */
    private View view2131296318;

    /**
     * Kept only so unbind can remove the listener set on the commit-comment view.
     */
    private View view2131296389;

    /**
     * Kept only so unbind can remove the listener set on the homework-list view.
     */
    private View view2131296543;

    /**
     * Kept only so unbind can remove the listener set on the upload-homework view.
     */
    private View view2131297020;

    @UiThread
    public LessonDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each of the four views that need both a lookup and a listener.
        View view;
        // The quoted string is used only in the error message when the view is missing or has the
        // wrong type.
        target.lessonImg = Utils.findRequiredViewAsType(source, R.id.lesson_img, "field 'lessonImg'", ImageView.class);
        target.appbarTitleTv = Utils.findRequiredViewAsType(source, R.id.app_bar_title_tv, "field 'appbarTitleTv'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
        target.lessonType = Utils.findRequiredViewAsType(source, R.id.lesson_type_tv, "field 'lessonType'", TextView.class);
        target.tartTimeLayout = Utils.findRequiredViewAsType(source, R.id.tart_time_layout, "field 'tartTimeLayout'", LinearLayout.class);
        target.lessonNameTv = Utils.findRequiredViewAsType(source, R.id.lesson_name_tv, "field 'lessonNameTv'", TextView.class);
        target.lessonLevelTv = Utils.findRequiredViewAsType(source, R.id.lesson_level_tv, "field 'lessonLevelTv'", TextView.class);
        target.classNameTv = Utils.findRequiredViewAsType(source, R.id.class_level_tv, "field 'classNameTv'", TextView.class);
        target.classYearTv = Utils.findRequiredViewAsType(source, R.id.class_year_tv, "field 'classYearTv'", TextView.class);
        target.stuNum = Utils.findRequiredViewAsType(source, R.id.attendance_num_tv, "field 'stuNum'", TextView.class);
        // Found as a plain View first, so the same reference can be cast into the field and also
        // kept for removing the listener later.
        view = Utils.findRequiredView(source, R.id.attendance_num_btn, "field 'attendanceNumBtn' and method 'onClick'");
        target.attendanceNumBtn = Utils.castView(view, R.id.attendance_num_btn, "field 'attendanceNumBtn'", TextView.class);
        view2131296318 = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the first one has
        // been handled, so a quick double tap calls onClick once. All four listeners call the same
        // target.onClick, which must tell them apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.homeworkContentTv = Utils.findRequiredViewAsType(source, R.id.homework_content_tv, "field 'homeworkContentTv'", TextView.class);
        target.submitCount = Utils.findRequiredViewAsType(source, R.id.submit_count, "field 'submitCount'", TextView.class);
        target.correctCount = Utils.findRequiredViewAsType(source, R.id.correct_count, "field 'correctCount'", TextView.class);
        target.editStar = Utils.findRequiredViewAsType(source, R.id.edit_star, "field 'editStar'", XLHRatingBar.class);
        target.commentedFlowLayout = Utils.findRequiredViewAsType(source, R.id.commented_flow_layout, "field 'commentedFlowLayout'", FlowLayout.class);
        view = Utils.findRequiredView(source, R.id.commit_comment_tv, "field 'commitCommentTv' and method 'onClick'");
        target.commitCommentTv = Utils.castView(view, R.id.commit_comment_tv, "field 'commitCommentTv'", TextView.class);
        view2131296389 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
        target.unCommentLayout = Utils.findRequiredViewAsType(source, R.id.uncomment_layout, "field 'unCommentLayout'", LinearLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout_view, "field 'mAppBarLayout'", AppBarLayout.class);
        target.toolBarContentView = Utils.findRequiredViewAsType(source, R.id.tool_bar_content_llt, "field 'toolBarContentView'", LinearLayout.class);
        target.lessonCommentLayout = Utils.findRequiredViewAsType(source, R.id.lesson_comment_layout, "field 'lessonCommentLayout'", LinearLayout.class);
        target.homeworkLayout = Utils.findRequiredViewAsType(source, R.id.homework_layout, "field 'homeworkLayout'", LinearLayout.class);
        target.commentFlowLayout = Utils.findRequiredViewAsType(source, R.id.comment_flow_layout, "field 'commentFlowLayout'", TagFlowLayout.class);
        target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", XLHRatingBar.class);
        target.homeworkLinearLayout = Utils.findRequiredViewAsType(source, R.id.homework_linear_layout, "field 'homeworkLinearLayout'", LinearLayout.class);
        // homework_list_tv and upload_homework_tv get only a listener; no field on the target
        // holds them.
        view = Utils.findRequiredView(source, R.id.homework_list_tv, "method 'onClick'");
        view2131296543 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_homework_tv, "method 'onClick'");
        view2131297020 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here because target is set to null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the activity's views be freed, and later use of a field fails
        // fast instead of reaching a detached view.
        target.lessonImg = null;
        target.appbarTitleTv = null;
        target.toolbar = null;
        target.startTimeTv = null;
        target.lessonType = null;
        target.tartTimeLayout = null;
        target.lessonNameTv = null;
        target.lessonLevelTv = null;
        target.classNameTv = null;
        target.classYearTv = null;
        target.stuNum = null;
        target.attendanceNumBtn = null;
        target.homeworkContentTv = null;
        target.submitCount = null;
        target.correctCount = null;
        target.editStar = null;
        target.commentedFlowLayout = null;
        target.commitCommentTv = null;
        target.commentLayout = null;
        target.unCommentLayout = null;
        target.mAppBarLayout = null;
        target.toolBarContentView = null;
        target.lessonCommentLayout = null;
        target.homeworkLayout = null;
        target.commentFlowLayout = null;
        target.star = null;
        target.homeworkLinearLayout = null;

        // Each anonymous listener holds target, so a listener left in place would keep the
        // activity reachable from its view.
        view2131296318.setOnClickListener(null);
        view2131296318 = null;
        view2131296389.setOnClickListener(null);
        view2131296389 = null;
        view2131296543.setOnClickListener(null);
        view2131296543 = null;
        view2131297020.setOnClickListener(null);
        view2131297020 = null;

        // Cleared last so that the guard above catches a repeated call.
        this.target = null;
    }
}
