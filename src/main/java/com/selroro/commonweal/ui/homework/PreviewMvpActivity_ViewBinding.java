/*
 * Binds the preview screen's views to the activity's fields and routes taps on the back icon and
 * the upload text to its onClicks method; unbind undoes all of it.
 */
package com.selroro.commonweal.ui.homework;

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

public class PreviewMvpActivity_ViewBinding<T extends PreviewMvpActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the upload text view so unbind can remove its click listener.
   */
  private View view2131296312;

  /**
   * Keeps the back icon view for the same reason.
   */
  private View view2131296310;

  @UiThread
  public PreviewMvpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails if the id is absent from the layout, naming the field and method in the message. The
    // found view is cast to the field's type and given a debouncing listener that forwards to
    // onClicks.
    view = Utils.findRequiredView(source, R.id.app_bar_left_icon_imv, "field 'leftImv' and method 'onClicks'");
    target.leftImv = Utils.castView(view, R.id.app_bar_left_icon_imv, "field 'leftImv'", ImageView.class);
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.app_bar_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_bar_right_tv, "field 'rightSubmitTv' and method 'onClicks'");
    target.rightSubmitTv = Utils.castView(view, R.id.app_bar_right_tv, "field 'rightSubmitTv'", TextView.class);
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.preview_content_rcv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftImv = null;
    target.titleTv = null;
    target.rightSubmitTv = null;
    target.recyclerView = null;

    // Each listener captures target, so removing them stops the views from holding the activity.
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;

    this.target = null;
  }
}
