/*
 * Binds the views of SettingActivity's layout into the activity's fields and sends clicks on eight
 * of them to the activity's single onClick method, using Butter Knife. The constructor looks up
 * each view in source, casts it to the field's type and stores it on the target. Views that get a
 * click listener are also kept in private fields so that unbind can detach those listeners later.
 * The target's fields are usable only after construction, and unbind may run once: a second call
 * throws IllegalStateException.
 */
package com.selroro.commonweal.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each private View field keeps a view that received a click listener, so unbind can remove it;
   * views bound only to fields (title, cacheTv and the two line views) are not kept here.
   */
  private View view2131296622;

  private View view2131296734;

  private View view2131296503;

  private View view2131296369;

  private View view2131296384;

  private View view2131296505;

  private View view2131296394;

  private View view2131296279;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view, because the view is needed both as a typed
    // field and as the listener host.
    View view;
    // The description string only feeds the error raised when the id is missing or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296622 = view;
    // Every listener forwards the clicked view to the same target.onClick, so the activity must
    // tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only to a field use the combined lookup-and-cast call and keep no private
    // reference.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.message_push_layout, "field 'messagePushLayout' and method 'onClick'");
    target.messagePushLayout = Utils.castView(view, R.id.message_push_layout, "field 'messagePushLayout'", RelativeLayout.class);
    view2131296734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_pass_layout, "field 'exchangePassLayout' and method 'onClick'");
    target.exchangePassLayout = Utils.castView(view, R.id.exchange_pass_layout, "field 'exchangePassLayout'", RelativeLayout.class);
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cash_layout, "field 'clearCashLayout' and method 'onClick'");
    target.clearCashLayout = Utils.castView(view, R.id.clear_cash_layout, "field 'clearCashLayout'", RelativeLayout.class);
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commend_layout, "field 'commendLayout' and method 'onClick'");
    target.commendLayout = Utils.castView(view, R.id.commend_layout, "field 'commendLayout'", RelativeLayout.class);
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_login, "field 'exitLogin' and method 'onClick'");
    target.exitLogin = Utils.castView(view, R.id.exit_login, "field 'exitLogin'", TextView.class);
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cacheTv = Utils.findRequiredViewAsType(source, R.id.cache_number_tv, "field 'cacheTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.connect_camera_layout, "field 'connectCameraLayout' and method 'onClick'");
    target.connectCameraLayout = Utils.castView(view, R.id.connect_camera_layout, "field 'connectCameraLayout'", RelativeLayout.class);
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "field 'aboutLayout' and method 'onClick'");
    target.aboutLayout = Utils.castView(view, R.id.about_layout, "field 'aboutLayout'", RelativeLayout.class);
    view2131296279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The line views are stored as plain View, so no cast or type check happens.
    target.viewLinePush = Utils.findRequiredView(source, R.id.view_line_push, "field 'viewLinePush'");
    target.viewLineCamera = Utils.findRequiredView(source, R.id.view_line_camera, "field 'viewLineCamera'");
  }

  /**
   * Clears the target's fields first, then detaches each kept listener, and last drops the target
   * reference.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.title = null;
    target.messagePushLayout = null;
    target.exchangePassLayout = null;
    target.clearCashLayout = null;
    target.commendLayout = null;
    target.exitLogin = null;
    target.cacheTv = null;
    target.connectCameraLayout = null;
    target.aboutLayout = null;
    target.viewLinePush = null;
    target.viewLineCamera = null;

    // The anonymous listeners hold the target, so leaving them attached would keep the activity
    // reachable through these views.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131296279.setOnClickListener(null);
    view2131296279 = null;

    // Nulling target is what makes the guard at the top throw on a second call.
    this.target = null;
  }
}
