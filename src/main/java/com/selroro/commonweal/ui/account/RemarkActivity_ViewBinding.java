/*
 * Connects a RemarkActivity to its layout. The constructor finds and stores the four views, and
 * gives back and confirm a debouncing listener that forwards to the activity's onClick. unbind
 * clears the fields and detaches the listeners. It throws if called a second time.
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

/**
 * Binds RemarkActivity's title bar, confirm button and input. Back and confirm go to its single
 * onClick.
 */
public class RemarkActivity_ViewBinding<T extends RemarkActivity> implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on it.
   */
  protected T target;

  /**
   * The back and confirm views, kept so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View view2131296622;

  private View view2131296961;

  @UiThread
  public RemarkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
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
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131296961 = view;
    // Drops a second click delivered before the main looper runs again, so a double tap on confirm
    // starts one changeRemark request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.title = null;
    target.tvConfirm = null;
    target.etRemark = null;

    // Each listener holds the activity, so it is removed before the view reference is dropped.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296961.setOnClickListener(null);
    view2131296961 = null;

    // Cleared last so the null check at the top catches a repeated call.
    this.target = null;
  }
}
