/*
 * Connects a SchoolSearchActivity to its layout. The constructor finds the back button, title,
 * school list and refresh layout in the source view and stores them in the target's fields. It
 * also sends back-button clicks to target.onClick. unbind undoes each of these steps and can run
 * only once.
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

public class SchoolSearchActivity_ViewBinding<T extends SchoolSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back button so unbind can remove its click listener after the target's fields are
   * cleared.
   */
  private View view2131296622;

  @UiThread
  public SchoolSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296622 = view;
    // The debouncing listener passes each accepted click to target.onClick, which picks the action
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.schoolList = Utils.findRequiredViewAsType(source, R.id.school_list, "field 'schoolList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.recycler_refresh_view, "field 'refreshLayout'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a second call throws instead of touching views
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.title = null;
    target.schoolList = null;
    target.refreshLayout = null;

    view2131296622.setOnClickListener(null);
    view2131296622 = null;

    this.target = null;
  }
}
