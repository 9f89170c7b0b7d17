/*
 * Binds the list screen's five views (back button, comment text, grid, refresh layout and empty
 * image) into the activity's fields, and unbind clears them. findRequiredViewAsType fails if any
 * of these views is missing or is of the wrong type. The fields are only valid between
 * construction and unbind.
 */
package com.selroro.commonweal.ui.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.selroro.commonweal.R;

public class HomeWorkListActivity_ViewBinding<T extends HomeWorkListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeWorkListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.allCommentTv = Utils.findRequiredViewAsType(source, R.id.all_comment_tv, "field 'allCommentTv'", TextView.class);
    target.workList = Utils.findRequiredViewAsType(source, R.id.work_list, "field 'workList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.recycler_refresh_view, "field 'refreshLayout'", MaterialRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.lesson_empty, "field 'emptyView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call throws IllegalStateException
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.allCommentTv = null;
    target.workList = null;
    target.refreshLayout = null;
    target.emptyView = null;

    // Dropping the target reference is what makes the check above fail on any later unbind.
    this.target = null;
  }
}
