/*
 * Binds the detail screen's back button and pager from the source view into the activity's fields,
 * and unbind clears them again. findRequiredViewAsType fails if either view is missing or is of
 * the wrong type.
 */
package com.selroro.commonweal.ui.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;

public class HomeWorkDetailActivity_ViewBinding<T extends HomeWorkDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeWorkDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tabContentVp = Utils.findRequiredViewAsType(source, R.id.homework_content_vp, "field 'tabContentVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tabContentVp = null;

    this.target = null;
  }
}
