/*
 * Connects TeacherCorrectListMvpActivity to its layout with ButterKnife. The constructor looks up
 * the title text, back icon and recycler views by id, fails if any is missing, and stores them
 * into the activity's fields. It routes back-icon taps through a debouncing listener to onClicks.
 * unbind reverses this by clearing the fields and the listener.
 */
package com.selroro.commonweal.ui.correct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;

public class TeacherCorrectListMvpActivity_ViewBinding<T extends TeacherCorrectListMvpActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back icon view so unbind can remove the click listener it was given.
   */
  private View viewd9129c04ba85efcdfb9827b25bb710c1;

  @UiThread
  public TeacherCorrectListMvpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.app_bar_title_tv, "field 'titleTv'", TextView.class);
    // One lookup serves both the leftImv field and the onClicks handler, so the view is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.app_bar_left_icon_imv, "field 'leftImv' and method 'onClicks'");
    target.leftImv = Utils.castView(view, R.id.app_bar_left_icon_imv, "field 'leftImv'", ImageView.class);
    viewd9129c04ba85efcdfb9827b25bb710c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.teacher_correct_list_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.leftImv = null;
    target.recyclerView = null;

    viewd9129c04ba85efcdfb9827b25bb710c1.setOnClickListener(null);
    viewd9129c04ba85efcdfb9827b25bb710c1 = null;

    this.target = null;
  }
}
