/*
 * Connects a SchoolSelectActivity to its layout. The constructor finds the back button, title,
 * school list, refresh layout and all-schools row in the source view. It assigns four of these to
 * the target's fields and sends clicks on the back button and the all-schools row to
 * target.onClick. unbind clears the fields, removes both listeners and can run only once.
 */
package com.selroro.commonweal.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.selroro.commonweal.R;

public class SchoolSelectActivity_ViewBinding<T extends SchoolSelectActivity> implements Unbinder {
  protected T target;

  private View view2131296622;

  /**
   * The all_layout row has no field on the target. This reference exists only so unbind can remove
   * its listener.
   */
  private View view2131296307;

  @UiThread
  public SchoolSelectActivity_ViewBinding(final T target, View source) {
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
    target.schoolList = Utils.findRequiredViewAsType(source, R.id.school_list, "field 'schoolList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.recycler_refresh_view, "field 'refreshLayout'", MaterialRefreshLayout.class);
    // The local view variable is reused once the back button is stored. findRequiredView throws if
    // the layout has no all_layout view, naming onClick in the message.
    view = Utils.findRequiredView(source, R.id.all_layout, "method 'onClick'");
    view2131296307 = view;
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
    // After the first unbind, target is null, so a second call throws instead of touching views or
    // listeners that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.title = null;
    target.schoolList = null;
    target.refreshLayout = null;

    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296307.setOnClickListener(null);
    // Both click views are detached and dropped here, so no listener keeps a reference to the
    // target after unbinding.
    view2131296307 = null;

    this.target = null;
  }
}
