/*
 * Connects LessonTabMvpActivity's views to its fields and its left app-bar icon to onClicks, and
 * undoes all of this in unbind so the activity no longer holds the views.
 */
package com.selroro.commonweal.ui.lesson;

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

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LessonTabMvpActivity_ViewBinding<T extends LessonTabMvpActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set on the left icon.
   */
  private View view2131296310;

  @UiThread
  public LessonTabMvpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.app_bar_title_tv, "field 'appBarTitleTv'");
    target.appBarTitleTv = Utils.castView(view, R.id.app_bar_title_tv, "field 'appBarTitleTv'", TextView.class);
    // findRequiredView throws if the id is missing from the layout; the text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.app_bar_left_icon_imv, "field 'appBarLeftImv' and method 'onClicks'");
    target.appBarLeftImv = Utils.castView(view, R.id.app_bar_left_icon_imv, "field 'appBarLeftImv'", ImageView.class);
    view2131296310 = view;
    // The debouncing listener ignores clicks that come right after an earlier one, so a quick
    // double tap calls onClicks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.lesson_tab_content_vp, "field 'contentViewPager'", ViewPager.class);
    target.tabControlView = Utils.findRequiredViewAsType(source, R.id.lesson_tab_control_view, "field 'tabControlView'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBarTitleTv = null;
    target.appBarLeftImv = null;
    target.contentViewPager = null;
    target.tabControlView = null;

    // Removing the listener stops the icon view from holding the activity through the anonymous
    // class.
    view2131296310.setOnClickListener(null);
    view2131296310 = null;

    this.target = null;
  }
}
