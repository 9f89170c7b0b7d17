/*
 * Connects LessonLiveActivity's annotated fields to views found by id in the source view. Clicks
 * on the small-view toggle and the back button go to onClicks through debouncing listeners. unbind
 * nulls every bound field, detaches both listeners and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.selroro.commonweal.ui.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;
import com.tencent.ilivesdk.view.AVRootView;

public class LessonLiveActivity_ViewBinding<T extends LessonLiveActivity> implements Unbinder {
  protected T target;

  private View controlSmallImvView;

  private View backView;

  @UiThread
  public LessonLiveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when an id is missing or the view has the wrong type, so the
    // layout must contain every id here.
    target.avRootView = Utils.findRequiredViewAsType(source, R.id.av_root_view, "field 'avRootView'", AVRootView.class);
    view = Utils.findRequiredView(source, R.id.control_small_imv, "field 'controlSmallImv' and method 'onClicks'");
    target.controlSmallImv = Utils.castView(view, R.id.control_small_imv, "field 'controlSmallImv'", ImageView.class);
    // The clickable views are kept so unbind can remove their listeners.
    controlSmallImvView = view;
    // The debouncing listener drops clicks that follow too closely on an earlier one, so rapid
    // taps reach onClicks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.smallAllView = Utils.findRequiredView(source, R.id.live_small_all_view, "field 'smallAllView'");
    target.smallTimeView = Utils.findRequiredView(source, R.id.live_small_view_time_view, "field 'smallTimeView'");
    target.smallTeacherView = Utils.findRequiredView(source, R.id.live_small_teacher_view, "field 'smallTeacherView'");
    target.smallStudentView = Utils.findRequiredView(source, R.id.live_small_student_view, "field 'smallStudentView'");
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.live_small_time_tv, "field 'timeTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.live_small_name_tv, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_bar_menu_back, "method 'onClicks'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avRootView = null;
    target.controlSmallImv = null;
    target.smallAllView = null;
    target.smallTimeView = null;
    target.smallTeacherView = null;
    target.smallStudentView = null;
    target.timeTv = null;
    target.nameTv = null;

    controlSmallImvView.setOnClickListener(null);
    controlSmallImvView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
