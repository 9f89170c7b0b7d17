/*
 * Assigns LessonTotalFragment's three bound views from its inflated layout and sets them back to
 * null in unbind; each lookup throws if its id is absent or the view has another type.
 */
package com.selroro.commonweal.ui.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.selroro.commonweal.R;

public class LessonTotalFragment_ViewBinding<T extends LessonTotalFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LessonTotalFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lesson_total_lv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.recycler_refresh_view, "field 'refreshLayout'", MaterialRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.lesson_total_empty, "field 'emptyView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the fragment's references to the old view tree; these fields must not be used until
    // the next bind.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyView = null;

    this.target = null;
  }
}
