/*
 * Finds the main video, auxiliary video and back buttons by id in the source view and routes their
 * clicks to LessonPlaybackActivity.onClicks through debouncing listeners; no activity fields are
 * bound. unbind detaches all three listeners and clears the references, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.selroro.commonweal.ui.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;

public class LessonPlaybackActivity_ViewBinding<T extends LessonPlaybackActivity> implements Unbinder {
  protected T target;

  private View mainVideoBtnView;

  private View auxVideoBtnView;

  private View backView;

  @UiThread
  public LessonPlaybackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so all three buttons must exist.
    view = Utils.findRequiredView(source, R.id.curriculum_main_video_btn, "method 'onClicks'");
    // Each view is kept only so unbind can detach its listener.
    mainVideoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.curriculum_aux_video_btn, "method 'onClicks'");
    auxVideoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_bar_menu_back, "method 'onClicks'");
    backView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    mainVideoBtnView.setOnClickListener(null);
    mainVideoBtnView = null;
    auxVideoBtnView.setOnClickListener(null);
    auxVideoBtnView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
