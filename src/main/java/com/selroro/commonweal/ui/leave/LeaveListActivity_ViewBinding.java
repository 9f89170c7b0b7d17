/*
 * Binds LeaveListActivity's back button, list, refresh layout and empty image from a source view.
 * Clicks on the back button and the "go to leave" view go to target.onClick through debouncing
 * listeners. unbind clears the fields, detaches both listeners and drops the target, and it throws
 * if it is called a second time.
 */
package com.selroro.commonweal.ui.leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.selroro.commonweal.R;

public class LeaveListActivity_ViewBinding<T extends LeaveListActivity> implements Unbinder {
  protected T target;

  private View ivBackView;
  private View gotoLeaveTvView;

  @UiThread
  public LeaveListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back button is both a field and a click target, so it is found once, then cast for the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.workList = Utils.findRequiredViewAsType(source, R.id.work_list, "field 'workList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.recycler_refresh_view, "field 'refreshLayout'", MaterialRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.lesson_empty, "field 'emptyView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.goto_leave_tv, "method 'onClick'");
    // The "go to leave" view has no field in the activity; this reference exists only so that
    // unbind can remove its listener.
    gotoLeaveTvView = view;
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
    // target is null only after an earlier unbind, so a repeated call fails here before touching
    // any views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.workList = null;
    target.refreshLayout = null;
    target.emptyView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    gotoLeaveTvView.setOnClickListener(null);
    gotoLeaveTvView = null;

    this.target = null;
  }
}
