/*
 * Binds RegisterActivity's three input fields, its confirm, back and send-code views and its title
 * to the activity's fields. Clicks on the confirm, back and send-code views go through debounced
 * listeners to RegisterActivity.onClick. Those three views are held privately so unbind can remove
 * their listeners, and unbind throws if called a second time.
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

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * The confirm view, kept for unbind. The next two fields hold the back and send-code views for
   * the same purpose.
   */
  private View view2131296904;

  private View view2131296622;

  private View view2131296337;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The inputs are type-checked against ClearEditText, so a layout that uses a view of another
    // type for these ids throws here.
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", ClearEditText.class);
    target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'etInputCode'", ClearEditText.class);
    target.etInputPass = Utils.findRequiredViewAsType(source, R.id.et_input_pass, "field 'etInputPass'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onClick'");
    target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", TextView.class);
    view2131296904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view is stored in backImg, the field RegisterActivity declares for it.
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
    // A second click on send-code that arrives before the first click's re-enable is posted back
    // on the main thread is dropped, so it does not reach onClick.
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
    // A repeated unbind throws here rather than nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etInputPhone = null;
    target.etInputCode = null;
    target.etInputPass = null;
    target.sureBtn = null;
    target.backImg = null;
    target.btnSendCode = null;
    target.title = null;

    // Each listener is cleared before its view reference is dropped, so the views stop referencing
    // the activity through the anonymous listeners.
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;

    this.target = null;
  }
}
