/*
 * Connects a MultiImageSelectorActivity to its layout. The constructor stores six views in the
 * activity's fields. Back, confirm, folder and camera each get a debouncing listener that forwards
 * to the activity's onClick. unbind clears the fields and detaches the listeners. The constructor
 * must run after the layout is set, and unbind may run only once, as a second call throws.
 */
package com.selroro.commonweal.ui.photo;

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

/**
 * Binds MultiImageSelectorActivity's title bar, picture grid and the folder and camera buttons.
 * The four clickable views go to its single onClick.
 */
public class MultiImageSelectorActivity_ViewBinding<T extends MultiImageSelectorActivity> implements Unbinder {
  /**
   * Null after unbind; the check at the top of unbind relies on it.
   */
  protected T target;

  /**
   * Views kept for their listeners: back, confirm, folder and camera, in the order of the fields
   * below.
   */
  private View view2131296622;

  private View view2131296961;

  private View view2131296973;

  private View view2131296959;

  @UiThread
  public MultiImageSelectorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131296961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The grid only gets its field here; taps on pictures go through the activity's own adapter.
    target.imageGrid = Utils.findRequiredViewAsType(source, R.id.image_grid, "field 'imageGrid'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_folder, "field 'tvFolder' and method 'onClick'");
    target.tvFolder = Utils.castView(view, R.id.tv_folder, "field 'tvFolder'", TextView.class);
    view2131296973 = view;
    // Ignores a click arriving before the main looper has run again, so a double tap on folder
    // opens one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onClick'");
    target.tvCamera = Utils.castView(view, R.id.tv_camera, "field 'tvCamera'", TextView.class);
    view2131296959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.title = null;
    target.tvConfirm = null;
    target.imageGrid = null;
    target.tvFolder = null;
    target.tvCamera = null;

    // Each listener holds the activity, so it is detached before the kept view is dropped.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296961.setOnClickListener(null);
    view2131296961 = null;
    view2131296973.setOnClickListener(null);
    view2131296973 = null;
    view2131296959.setOnClickListener(null);
    view2131296959 = null;

    // Cleared last, after every field, so the null check marks the binding as done.
    this.target = null;
  }
}
