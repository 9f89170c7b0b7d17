/*
 * Binds LessonAllFragment's three view fields to its layout by id, failing if any is missing or
 * has the wrong type, and clears them in unbind. After unbind, the fragment's network callbacks
 * find refreshLayout null and return early.
 */
package com.selroro.commonweal.ui.lesson.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.selroro.commonweal.R;

public class LessonAllFragment_ViewBinding<T extends LessonAllFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LessonAllFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lessonList = Utils.findRequiredViewAsType(source, R.id.lesson_list, "field 'lessonList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.recycler_refresh_view, "field 'refreshLayout'", MaterialRefreshLayout.class);
    target.lessonEmpty = Utils.findRequiredViewAsType(source, R.id.lesson_empty, "field 'lessonEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lessonList = null;
    target.refreshLayout = null;
    target.lessonEmpty = null;

    this.target = null;
  }
}
