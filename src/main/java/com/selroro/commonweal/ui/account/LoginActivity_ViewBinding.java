/*
 * Connects the login layout to LoginActivity. It fills the title, back icon, two input boxes, the
 * extra action view and the register view. Five views get debouncing listeners that all call
 * onClicks: back icon, register, login, forgot-password and user agreement. The login,
 * forgot-password and agreement views have no field in the activity and are held only here, so
 * unbind can detach them. unbind may be called at most once; it nulls six activity fields, removes
 * five listeners and releases the activity.
 */
package com.selroro.commonweal.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;
import com.selroro.commonweal.widgets.ClearEditText;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Back icon; it and the four view fields below exist only so unbind can reach each listener.
   */
  private View view2131296310;

  private View view2131296985;

  private View view2131296334;

  private View view2131296972;

  private View view2131297022;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.app_bar_title_tv, "field 'titleTv'", TextView.class);
    // The message names both the field and the handler, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.app_bar_left_icon_imv, "field 'leftImv' and method 'onClicks'");
    target.leftImv = Utils.castView(view, R.id.app_bar_left_icon_imv, "field 'leftImv'", ImageView.class);
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClicks is package-private on the activity, and this call works because the binding
        // sits in the same package.
        target.onClicks(p0);
      }
    });
    target.etInputUser = Utils.findRequiredViewAsType(source, R.id.et_input_user, "field 'etInputUser'", ClearEditText.class);
    target.etInputPass = Utils.findRequiredViewAsType(source, R.id.et_input_pass, "field 'etInputPass'", ClearEditText.class);
    // otherView is declared as a plain View, so no typed lookup or cast is needed.
    target.otherView = Utils.findRequiredView(source, R.id.login_other_action_view, "field 'otherView'");
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'registerTv' and method 'onClicks'");
    // registerTv is also a plain View, so the found view is assigned directly without castView.
    target.registerTv = view;
    view2131296985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // Only the listener needs this view, so it is kept in a private field and not on the activity.
    // The same holds for the next two views.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClicks'");
    view2131296334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_pass, "method 'onClicks'");
    view2131296972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_contract, "method 'onClicks'");
    view2131297022 = view;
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
    // Guards against a repeat call; everything below assumes the fields are still set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titleTv = null;
    target.leftImv = null;
    target.etInputUser = null;
    target.etInputPass = null;
    target.otherView = null;
    target.registerTv = null;

    // All five listeners are cleared, including those on views the activity never held.
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
    view2131296972.setOnClickListener(null);
    view2131296972 = null;
    view2131297022.setOnClickListener(null);
    view2131297022 = null;

    this.target = null;
  }
}
