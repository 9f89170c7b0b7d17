/*
 * Binds ChangePswActivity's annotated fields to views found in the source view and routes clicks
 * on back and confirm to its onClick through DebouncingOnClickListener, which suppresses rapid
 * repeat clicks. unbind undoes this and can run only once.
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

public class ChangePswActivity_ViewBinding<T extends ChangePswActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view2131296622;

  private View view2131296904;

  @UiThread
  public ChangePswActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.etInputPass = Utils.findRequiredViewAsType(source, R.id.et_input_pass, "field 'etInputPass'", ClearEditText.class);
    target.etInputNewPass = Utils.findRequiredViewAsType(source, R.id.et_input_new_pass, "field 'etInputNewPass'", ClearEditText.class);
    target.etInputPassAgain = Utils.findRequiredViewAsType(source, R.id.et_input_pass_again, "field 'etInputPassAgain'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onClick'");
    target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", TextView.class);
    view2131296904 = view;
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
    // The target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.title = null;
    target.etInputPass = null;
    target.etInputNewPass = null;
    target.etInputPassAgain = null;
    target.sureBtn = null;

    // Listeners are removed so the views no longer reference the activity.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296904.setOnClickListener(null);
    view2131296904 = null;

    this.target = null;
  }
}
