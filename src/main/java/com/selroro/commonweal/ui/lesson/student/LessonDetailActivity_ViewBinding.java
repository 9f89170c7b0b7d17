/*
 * Connects LessonDetailActivity to its layout. The constructor looks up each @BindView id under
 * the source view, casts it to the field's declared type and stores it in the activity. It also
 * attaches a debouncing click listener to iv_back that forwards to the activity's onClick. unbind
 * reverses all of this, and it can run only once.
 */
package com.selroro.commonweal.ui.lesson.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LessonDetailActivity_ViewBinding<T extends LessonDetailActivity> implements Unbinder {
    /**
     * The activity being bound; null once unbind has run, which is how a second unbind is
     * detected.
     */
    protected T target;

    /**
     * Kept only so unbind can detach the click listener it added.
     */
    private View ivBackView;

    @UiThread
    public LessonDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.lessonNameTv = Utils.findRequiredViewAsType(source, R.id.lesson_name_tv, "field 'lessonNameTv'", TextView.class);
        target.lessonContentTv = Utils.findRequiredViewAsType(source, R.id.lesson_content_tv, "field 'lessonContentTv'", TextView.class);
        target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
        target.courseGrid = Utils.findRequiredViewAsType(source, R.id.course_grid, "field 'courseGrid'", GridView.class);
        target.onlineHomeworkList =  Utils.findRequiredViewAsType(source, R.id.online_homework_list,"field 'onlineHomeworkList'", RecyclerView.class);
        target.offlineHomeworkList = Utils.findRequiredViewAsType(source, R.id.offline_homework_list, "field 'offlineHomeworkList'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.coachWebView1 = Utils.findRequiredViewAsType(source, R.id.coach_web_view1, "field 'coachWebView1'", WebView.class);
        target.coachWebView2 = Utils.findRequiredViewAsType(source, R.id.coach_web_view2, "field 'coachWebView2'", WebView.class);
        target.lessonTime = Utils.findRequiredViewAsType(source, R.id.lesson_time, "field 'lessonTime'", TextView.class);
        target.onlineLayout = Utils.findRequiredViewAsType(source, R.id.online_layout, "field 'onlineLayout'", LinearLayout.class);
        target.offlineLayout = Utils.findRequiredViewAsType(source, R.id.offline_layout, "field 'offlineLayout'", LinearLayout.class);
        target.courseLayout = Utils.findRequiredViewAsType(source, R.id.course_layout, "field 'courseLayout'", RelativeLayout.class);
        target.onlineCardView = Utils.findRequiredViewAsType(source, R.id.online_card_view, "field 'onlineCardView'", CardView.class);
        target.offlineCardView = Utils.findRequiredViewAsType(source, R.id.offline_card_view, "field 'offlineCardView'", CardView.class);
        target.teacherLayout = Utils.findRequiredViewAsType(source, R.id.teacher_layout, "field 'teacherLayout'", LinearLayout.class);
        target.teacherImg = Utils.findRequiredViewAsType(source, R.id.teacher_img, "field 'teacherImg'", CircleImageView.class);


        View view;
        // iv_back is looked up as a plain View because it is only used for its click listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a
        // double tap calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lessonNameTv = null;
        target.lessonContentTv = null;
        target.teacherName = null;
        target.courseGrid = null;
        target.onlineHomeworkList = null;
        target.offlineHomeworkList = null;
        target.title = null;
        target.coachWebView1 = null;
        target.coachWebView2 = null;
        target.lessonTime = null;
        target.onlineLayout = null;
        target.offlineLayout = null;
        target.courseLayout = null;
        target.onlineCardView = null;
        target.offlineCardView = null;
        target.teacherLayout = null;
        target.teacherImg = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // into the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        this.target = null;
    }
}
