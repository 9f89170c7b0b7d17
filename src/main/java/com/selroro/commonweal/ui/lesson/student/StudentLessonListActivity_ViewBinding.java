/*
 * Connects StudentLessonListActivity's annotated fields and its click handler to the inflated
 * layout. The constructor finds each view in source by id and fails if a required view is missing
 * or has the wrong type. It stores each view on the target and makes the four clickable views
 * forward clicks to target.onClick. unbind reverses all of this and can run only once.
 */
package com.selroro.commonweal.ui.lesson.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StudentLessonListActivity_ViewBinding<T extends StudentLessonListActivity> implements Unbinder {
  protected T target;

  /**
   * The four view fields keep the clickable views so unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View view2131296674;

  private View view2131296363;

  private View view2131297043;

  private View view2131297045;

  @UiThread
  public StudentLessonListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tabContentVp = Utils.findRequiredViewAsType(source, R.id.homework_tab_content_vp, "field 'tabContentVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.left_img, "field 'leftImg' and method 'onClick'");
    target.leftImg = Utils.castView(view, R.id.left_img, "field 'leftImg'", CircleImageView.class);
    view2131296674 = view;
    // DebouncingOnClickListener drops a click that comes right after another one, then passes the
    // click to onClick, which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewpager_tv_having_class, "field 'tvHavingClass' and method 'onClick'");
    target.tvHavingClass = Utils.castView(view, R.id.viewpager_tv_having_class, "field 'tvHavingClass'", TextView.class);
    view2131297043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The tab icons are looked up without a click listener because only their labels are
    // clickable.
    target.imgHavingClass = Utils.findRequiredViewAsType(source, R.id.viewpager_img_having_class, "field 'imgHavingClass'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.viewpager_tv_history_class, "field 'tvHistoryClass' and method 'onClick'");
    target.tvHistoryClass = Utils.castView(view, R.id.viewpager_tv_history_class, "field 'tvHistoryClass'", TextView.class);
    view2131297045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imgHistoryClass = Utils.findRequiredViewAsType(source, R.id.viewpager_img_history_class, "field 'imgHistoryClass'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.class_name_tv, "field 'classNameTv' and method 'onClick'");
    target.classNameTv = Utils.castView(view, R.id.class_name_tv, "field 'classNameTv'", TextView.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabContentVp = null;
    target.leftImg = null;
    target.tvHavingClass = null;
    target.imgHavingClass = null;
    target.tvHistoryClass = null;
    target.imgHistoryClass = null;
    target.classNameTv = null;

    // Removing the listeners stops the views from holding the activity through their click
    // callbacks.
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
    view2131297043.setOnClickListener(null);
    view2131297043 = null;
    view2131297045.setOnClickListener(null);
    view2131297045 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;

    this.target = null;
  }
}
