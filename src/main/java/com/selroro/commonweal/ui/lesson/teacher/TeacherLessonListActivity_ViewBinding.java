/*
 * Connects TeacherLessonListActivity's annotated fields to views found in the given source view
 * and forwards clicks on the avatar, the two tab labels and the school selector to the activity's
 * onClick. Each clickable view is also kept in a private field so unbind can detach its listener
 * later. unbind nulls every bound field, detaches the four listeners and clears target, so it can
 * succeed only once per binding.
 */
package com.selroro.commonweal.ui.lesson.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherLessonListActivity_ViewBinding<T extends TeacherLessonListActivity> implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the binding as already released.
     */
    protected T target;

    private View leftImgView;
    private View tabAllView;
    private View tabNoCorrectView;
    private View selectLayoutView;

    @UiThread
    public TeacherLessonListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw if the id is absent from source, and the quoted description
        // names the field in that exception's message.
        target.tabContentVp = Utils.findRequiredViewAsType(source, R.id.homework_tab_content_vp, "field 'tabContentVp'", ViewPager.class);
        // The same view backs both the leftImg field and a click handler, so it is looked up once,
        // cast for the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.left_img, "field 'leftImg' and method 'onClick'");
        target.leftImg = Utils.castView(view, R.id.left_img, "field 'leftImg'", CircleImageView.class);
        leftImgView = view;
        // The debouncing listener ignores further clicks until the main thread has finished
        // handling the previous one, so a rapid double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.schoolNameTv = Utils.findRequiredViewAsType(source, R.id.school_name_tv, "field 'schoolNameTv'", TextView.class);
        target.classNameTv = Utils.findRequiredViewAsType(source, R.id.class_name_tv, "field 'classNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.viewpager_tv_all, "field 'viewpagerTvAll' and method 'onClick'");
        target.viewpagerTvAll = Utils.castView(view, R.id.viewpager_tv_all, "field 'viewpagerTvAll'", TextView.class);
        tabAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.viewpagerImgAll = Utils.findRequiredViewAsType(source, R.id.viewpager_img_all, "field 'viewpagerImgAll'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.viewpager_tv_no_correct, "field 'viewpagerTvNoCorrect' and method 'onClick'");
        target.viewpagerTvNoCorrect = Utils.castView(view, R.id.viewpager_tv_no_correct, "field 'viewpagerTvNoCorrect'", TextView.class);
        tabNoCorrectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.viewpagerImgNoCorrect = Utils.findRequiredViewAsType(source, R.id.viewpager_img_no_correct, "field 'viewpagerImgNoCorrect'", ImageView.class);
        // select_layout has no field in the activity; only its click is bound, so this view is
        // kept solely so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.select_layout, "method 'onClick'");
        selectLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here because the last step below clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabContentVp = null;
        target.leftImg = null;
        target.schoolNameTv = null;
        target.classNameTv = null;
        target.viewpagerTvAll = null;
        target.viewpagerImgAll = null;
        target.viewpagerTvNoCorrect = null;
        target.viewpagerImgNoCorrect = null;

        // Each listener refers to target, so removing them drops the views' references back to the
        // activity.
        leftImgView.setOnClickListener(null);
        leftImgView = null;
        tabAllView.setOnClickListener(null);
        tabAllView = null;
        tabNoCorrectView.setOnClickListener(null);
        tabNoCorrectView = null;
        selectLayoutView.setOnClickListener(null);
        selectLayoutView = null;

        this.target = null;
    }
}
