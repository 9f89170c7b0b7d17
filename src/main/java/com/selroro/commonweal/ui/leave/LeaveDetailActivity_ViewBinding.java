/*
 * Connects LeaveDetailActivity's annotated fields and click handler to views found under a given
 * source view, and undoes this in unbind. The constructor looks up each required view by id, casts
 * it to the field's type, and routes clicks on the cancel text and the back button to
 * target.onClick through debouncing listeners. It keeps both clicked views so that unbind can
 * remove their listeners, then clears every field and the target.
 */
package com.selroro.commonweal.ui.leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selroro.commonweal.R;

public class LeaveDetailActivity_ViewBinding<T extends LeaveDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null in unbind, which is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Kept only so that unbind can detach the listener. The back view has no field in the activity,
   * so ivBackView is its only reference here.
   */
  private View leaveCancelTvView;
  private View ivBackView;

  @UiThread
  public LeaveDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted description when the id is missing or the view
    // has a different type, so the layout must contain every id bound here.
    target.leaveItemImg = Utils.findRequiredViewAsType(source, R.id.leave_item_img, "field 'leaveItemImg'", RoundedImageView.class);
    target.schoolNameTv = Utils.findRequiredViewAsType(source, R.id.school_name_tv, "field 'schoolNameTv'", TextView.class);
    target.leaveStatus = Utils.findRequiredViewAsType(source, R.id.leave_status_tv, "field 'leaveStatus'", TextView.class);
    View view;
    // The cancel text is both a field and a click target, so it is found once, cast for the field
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.leave_cancel_tv, "field 'leaveCancelTv' and method 'onClick'");
    target.leaveCancelTv = Utils.castView(view, R.id.leave_cancel_tv, "field 'leaveCancelTv'", TextView.class);
    leaveCancelTvView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens one confirmation dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.leaveTime = Utils.findRequiredViewAsType(source, R.id.leave_time, "field 'leaveTime'", TextView.class);
    target.classNameTv = Utils.findRequiredViewAsType(source, R.id.class_name_tv, "field 'classNameTv'", TextView.class);
    target.tvSectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_section_title, "field 'tvSectionTitle'", TextView.class);
    target.leaveReason = Utils.findRequiredViewAsType(source, R.id.leave_reason, "field 'leaveReason'", TextView.class);
    target.leaveTip = Utils.findRequiredViewAsType(source, R.id.leave_tip, "field 'leaveTip'", TextView.class);
    target.leaveStatusImg = Utils.findRequiredViewAsType(source, R.id.leave_status_img, "field 'leaveStatusImg'", ImageView.class);
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tip_layout, "field 'tipLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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
    // A second unbind finds target null and throws instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leaveItemImg = null;
    target.schoolNameTv = null;
    target.leaveStatus = null;
    target.leaveCancelTv = null;
    target.leaveTime = null;
    target.classNameTv = null;
    target.tvSectionTitle = null;
    target.leaveReason = null;
    target.leaveTip = null;
    target.leaveStatusImg = null;
    target.tipLayout = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    leaveCancelTvView.setOnClickListener(null);
    leaveCancelTvView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
