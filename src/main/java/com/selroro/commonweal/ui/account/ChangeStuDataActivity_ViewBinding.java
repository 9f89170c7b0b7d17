/*
 * Connects a ChangeStuDataActivity to the views in its inflated layout. The constructor looks up
 * the back button, title, confirm button, content edit field and content layout inside source and
 * stores them in the target's fields. It sends back and confirm clicks to target.onClick through
 * debouncing listeners. unbind() reverses this by nulling those fields and detaching both click
 * listeners, and it works only once per binding.
 */
package com.selroro.commonweal.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;
import com.selroro.commonweal.widgets.ClearEditText;

public class ChangeStuDataActivity_ViewBinding<T extends ChangeStuDataActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener from the back button; view2131296961 does
   * the same for the confirm button.
   */
  private View view2131296622;

  private View view2131296961;

  @UiThread
  public ChangeStuDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks the id, and the quoted text names the field and
    // method in that error.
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", ClearEditText.class);
    target.changeContentLayout = Utils.findRequiredViewAsType(source, R.id.change_content_layout, "field 'changeContentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call finds target already null and fails here, so callers must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.title = null;
    target.tvConfirm = null;
    target.etContent = null;
    target.changeContentLayout = null;

    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296961.setOnClickListener(null);
    view2131296961 = null;

    this.target = null;
  }
}
