/*
 * Binds the list, refresh layout and empty image of LessonCompleteFragment from its view tree, and
 * clears them in unbind. Once refreshLayout is null, the fragment's network callbacks detect it
 * and return early. Calling unbind a second time throws.
 */
package com.selroro.commonweal.ui.lesson.classes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.selroro.commonweal.R;

public class LessonCompleteFragment_ViewBinding<T extends LessonCompleteFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LessonCompleteFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.lessonList = Utils.findRequiredViewAsType(source, R.id.lesson_list, "field 'lessonList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.recycler_refresh_view, "field 'refreshLayout'", MaterialRefreshLayout.class);
    target.lessonEmpty = Utils.findRequiredViewAsType(source, R.id.lesson_empty, "field 'lessonEmpty'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails the check above.
    this.target = null;

    // After this, a late network result in the fragment sees refreshLayout as null and stops.
    target.lessonList = null;
    target.refreshLayout = null;
    target.lessonEmpty = null;
  }
}
