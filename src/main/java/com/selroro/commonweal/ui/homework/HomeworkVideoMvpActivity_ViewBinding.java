/*
 * Connects HomeworkVideoMvpActivity's bound fields and its onClicks handler to views found in a
 * given source view, using ButterKnife's helpers. The constructor looks up each required view and
 * casts it into the matching field. For six clickable views it also attaches a
 * DebouncingOnClickListener that forwards to onClicks, keeping each view in a private field.
 * unbind reverses this by nulling the fields, detaching those listeners and clearing target, so a
 * second call to unbind throws.
 */
package com.selroro.commonweal.ui.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrevia.control.HiGLMonitor;
import com.selroro.commonweal.R;

public class HomeworkVideoMvpActivity_ViewBinding<T extends HomeworkVideoMvpActivity> implements Unbinder {
  /**
   * The activity being bound; it is null once unbind has run, and that null is what marks the
   * bindings as cleared.
   */
  protected T target;

  /**
   * Each of the six View fields holds one clickable view so that unbind can remove its listener.
   */
  private View view2131296373;

  private View view2131297029;

  private View view2131296802;

  private View view2131296801;

  private View view2131296799;

  private View view2131296798;

  @UiThread
  public HomeworkVideoMvpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an error built from the description string if the id is missing from source, then
    // casts the view into the activity's field.
    view = Utils.findRequiredView(source, R.id.close_back, "field 'backView' and method 'onClicks'");
    target.backView = Utils.castView(view, R.id.close_back, "field 'backView'", ImageView.class);
    view2131296373 = view;
    // Forwards the click to onClicks while ButterKnife's debouncing drops clicks that arrive in
    // quick succession, so fast taps do not toggle the record button twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_rotate_imv, "field 'videoRotateView' and method 'onClicks'");
    target.videoRotateView = Utils.castView(view, R.id.video_rotate_imv, "field 'videoRotateView'", ImageView.class);
    view2131297029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // Views without click handling are found and cast in a single call.
    target.videoAlphaView = Utils.findRequiredViewAsType(source, R.id.record_video_alpha_view, "field 'videoAlphaView'", ImageView.class);
    target.videoGroupView = Utils.findRequiredViewAsType(source, R.id.record_video_group_view, "field 'videoGroupView'", LinearLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.record_video_view, "field 'videoView'", HiGLMonitor.class);
    view = Utils.findRequiredView(source, R.id.record_video_control_view, "field 'videoControlView' and method 'onClicks'");
    target.videoControlView = Utils.castView(view, R.id.record_video_control_view, "field 'videoControlView'", ImageButton.class);
    view2131296799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_video_time_tv, "field 'selectedTimeTv' and method 'onClicks'");
    target.selectedTimeTv = Utils.castView(view, R.id.record_video_time_tv, "field 'selectedTimeTv'", TextView.class);
    view2131296802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.areaView = Utils.findRequiredViewAsType(source, R.id.record_video_area_view, "field 'areaView'", ImageView.class);
    // The preview and complete views are bound only to the click method, not to any field.
    view = Utils.findRequiredView(source, R.id.record_video_preview_view, "method 'onClicks'");
    view2131296801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_video_complete_view, "method 'onClicks'");
    view2131296798 = view;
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
    // Guards against a second unbind, which would otherwise fail on the already nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backView = null;
    target.videoRotateView = null;
    target.videoAlphaView = null;
    target.videoGroupView = null;
    target.videoView = null;
    target.videoControlView = null;
    target.selectedTimeTv = null;
    target.areaView = null;

    // Detaching the listeners drops their references to the activity held by the views.
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131297029.setOnClickListener(null);
    view2131297029 = null;
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
    view2131296801.setOnClickListener(null);
    view2131296801 = null;
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
    view2131296798.setOnClickListener(null);
    view2131296798 = null;

    this.target = null;
  }
}
