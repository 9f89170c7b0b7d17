/*
 * Connects CorrectingMvpActivity to its layout. The constructor finds the seek bar, pager, control
 * frame and the two icons, stores them in the activity's fields, and gives both icons a debouncing
 * click listener that calls onClicks with the clicked view. unbind undoes all of this: it clears
 * the fields and the listeners and drops the target, and it can succeed only once.
 */
package com.selroro.commonweal.ui.correct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;
import com.selroro.framework.widgets.NoScrollViewPager;

public class CorrectingMvpActivity_ViewBinding<T extends CorrectingMvpActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the two clickable views so unbind can remove their listeners.
   */
  private View closeBackView;
  private View submitImvView;

  @UiThread
  public CorrectingMvpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.seekBar = Utils.findRequiredViewAsType(source, R.id.correcting_progress_seek_bar, "field 'seekBar'", SeekBar.class);
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.correcting_content_pager, "field 'contentViewPager'", NoScrollViewPager.class);
    target.controlViewGroup = Utils.findRequiredViewAsType(source, R.id.correcting_control_pager, "field 'controlViewGroup'", FrameLayout.class);
    View view;
    // A single lookup serves both the field and the click binding, so the error text for a missing
    // view names both.
    view = Utils.findRequiredView(source, R.id.close_back, "field 'backView' and method 'onClicks'");
    target.backView = Utils.castView(view, R.id.close_back, "field 'backView'", ImageView.class);
    closeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.correcting_submit_imv, "field 'submitView' and method 'onClicks'");
    target.submitView = Utils.castView(view, R.id.correcting_submit_imv, "field 'submitView'", ImageView.class);
    submitImvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.seekBar = null;
    target.contentViewPager = null;
    target.controlViewGroup = null;
    target.backView = null;
    target.submitView = null;

    // The listeners are removed so the views no longer hold on to the activity through the click
    // handlers.
    closeBackView.setOnClickListener(null);
    closeBackView = null;
    submitImvView.setOnClickListener(null);
    submitImvView = null;

    this.target = null;
  }
}
