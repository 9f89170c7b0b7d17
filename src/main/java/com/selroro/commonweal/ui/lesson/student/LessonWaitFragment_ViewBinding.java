/*
 * Copies LessonWaitFragment's three views into its package-private fields by id and clears them on
 * unbind. The constructor fails if an id is missing or has the wrong view type. A second unbind
 * finds target already null and throws IllegalStateException. The fragment's null checks on
 * refreshLayout and lessonEmpty depend on these fields being set to null here.
 */
package com.selroro.commonweal.ui.lesson.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.selroro.commonweal.R;

public class LessonWaitFragment_ViewBinding<T extends LessonWaitFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LessonWaitFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lessonList = Utils.findRequiredViewAsType(source, R.id.lesson_list, "field 'lessonList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.recycler_refresh_view, "field 'refreshLayout'", MaterialRefreshLayout.class);
    target.lessonEmpty = Utils.findRequiredViewAsType(source, R.id.lesson_empty, "field 'lessonEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lessonList = null;
    target.refreshLayout = null;
    target.lessonEmpty = null;

    this.target = null;
  }
}
