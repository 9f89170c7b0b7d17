/*
 * Wires the forgot-password layout to ForgetPassActivity. It looks up the three ClearEditText
 * inputs, the title and three clickable views, and stores them in the activity's fields. Taps on
 * the confirm, back and send-code views all go to the one onClick method. Those three views are
 * also kept here so unbind can remove their listeners before it drops every reference. unbind
 * works once and throws on a repeat call.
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

public class ForgetPassActivity_ViewBinding<T extends ForgetPassActivity> implements Unbinder {
  protected T target;

  /**
   * Confirm button, kept for unbind.
   */
  private View view2131296904;

  /**
   * Back icon, kept for unbind.
   */
  private View view2131296622;

  /**
   * Send-code button, kept for unbind.
   */
  private View view2131296337;

  @UiThread
  public ForgetPassActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", ClearEditText.class);
    target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'etInputCode'", ClearEditText.class);
    target.etInputPass = Utils.findRequiredViewAsType(source, R.id.et_input_pass, "field 'etInputPass'", ClearEditText.class);
    // Uses findRequiredView followed by castView because the untyped view is also needed to attach
    // the listener and to keep for unbind.
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onClick'");
    target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", TextView.class);
    view2131296904 = view;
    // Each listener forwards the tapped view, and onClick tells the three apart by id, so one
    // handler serves them all.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.iv_back, "field 'backImg'", ImageView.class);
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onClick'");
    target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", TextView.class);
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here with a clear message, rather than with a NullPointerException on
    // the view fields it already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etInputPhone = null;
    target.etInputCode = null;
    target.etInputPass = null;
    target.sureBtn = null;
    target.backImg = null;
    target.btnSendCode = null;
    target.title = null;

    // Listeners are removed before the references, so no tap reaches the activity after unbind.
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;

    this.target = null;
  }
}
