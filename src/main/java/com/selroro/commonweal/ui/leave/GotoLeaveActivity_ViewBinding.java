/*
 * Generated ButterKnife binding for GotoLeaveActivity: it assigns the back icon, class and lesson
 * labels, reason field, time label and character counter from the layout. It also attaches
 * debouncing click listeners to the back icon, the class row, the lesson row and the submit
 * button, each forwarding to the activity's single onClick switch. The four clickable views are
 * kept in private fields so unbind can remove their listeners, then it nulls the activity's fields
 * and its own target.
 */
package com.selroro.commonweal.ui.leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;

public class GotoLeaveActivity_ViewBinding<T extends GotoLeaveActivity> implements Unbinder {
  protected T target;

  /**
   * One holder per clickable view, kept only so unbind can detach its listener. Of the four, only
   * the back icon also has an activity field.
   */
  private View view2131296622;

  private View view2131296662;

  private View view2131296665;

  private View view2131296390;

  @UiThread
  public GotoLeaveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the ivBack field and the click listener, and castView checks
    // that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each of these throws if its id is missing or the view has the wrong type, so a layout change
    // surfaces at bind time rather than on first use.
    target.leaveClassName = Utils.findRequiredViewAsType(source, R.id.leave_class_name, "field 'leaveClassName'", TextView.class);
    target.leaveLessonName = Utils.findRequiredViewAsType(source, R.id.leave_lesson_name, "field 'leaveLessonName'", TextView.class);
    target.leaveReasonEt = Utils.findRequiredViewAsType(source, R.id.leave_reason_et, "field 'leaveReasonEt'", EditText.class);
    target.leaveTime = Utils.findRequiredViewAsType(source, R.id.leave_time, "field 'leaveTime'", TextView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", TextView.class);
    // The class and lesson rows are bound for clicks only; onClick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.leave_class_name_layout, "method 'onClick'");
    view2131296662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_lesson_layout, "method 'onClick'");
    view2131296665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_leave_tv, "method 'onClick'");
    view2131296390 = view;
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
    // A second unbind fails because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.leaveClassName = null;
    target.leaveLessonName = null;
    target.leaveReasonEt = null;
    target.leaveTime = null;
    target.etNum = null;

    // Listeners come off before the references are dropped, so no click can reach the activity
    // after unbind.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
    view2131296390.setOnClickListener(null);
    view2131296390 = null;

    // Clearing target last makes any later unbind call hit the guard above.
    this.target = null;
  }
}
