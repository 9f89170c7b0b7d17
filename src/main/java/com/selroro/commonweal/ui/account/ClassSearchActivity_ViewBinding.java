/*
 * Binds the views of a ClassSearchActivity layout into the activity's fields and sends taps on the
 * back icon and the class-name text to its onClick method. It also keeps those two views so unbind
 * can detach their listeners. The constructor runs first with the activity and its root view.
 * unbind then clears every field and listener once, and a second call throws.
 */
package com.selroro.commonweal.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.selroro.commonweal.R;

public class ClassSearchActivity_ViewBinding<T extends ClassSearchActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * Back icon, kept only so unbind can remove its listener.
   */
  private View view2131296622;

  private View view2131296363;

  @UiThread
  public ClassSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the view is missing, and its message names both the field and
    // the onClick handler that depend on it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296622 = view;
    // The debouncing listener drops taps that arrive too close together, then passes the view to
    // onClick, which tells sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.schoolList = Utils.findRequiredViewAsType(source, R.id.school_list, "field 'schoolList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.recycler_refresh_view, "field 'refreshLayout'", MaterialRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.class_name_tv, "field 'classNameTv' and method 'onClick'");
    target.classNameTv = Utils.castView(view, R.id.class_name_tv, "field 'classNameTv'", TextView.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.classLayout = Utils.findRequiredViewAsType(source, R.id.class_layout, "field 'classLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and all the clearing use one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.title = null;
    target.schoolList = null;
    target.refreshLayout = null;
    target.classNameTv = null;
    target.classLayout = null;

    // Listeners are removed before the references are dropped, so these views stop calling back
    // into the released activity.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;

    this.target = null;
  }
}
