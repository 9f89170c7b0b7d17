/*
 * Connects the activity's annotated fields to views looked up in the given source view, and routes
 * clicks on the close button to onClicks. Each lookup fails with a message naming the field when
 * the view is missing or of the wrong type. unbind clears every bound field and the click
 * listener, and calling it a second time throws IllegalStateException.
 */
package com.selroro.commonweal.ui.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;
import com.selroro.commonweal.widgets.SuperSeekBar;
import com.selroro.framework.widgets.HackyViewPager;

public class HomeworkDetailMvpActivity_ViewBinding<T extends HomeworkDetailMvpActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View closeBackView;

  @UiThread
  public HomeworkDetailMvpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.superSeekBar = Utils.findRequiredViewAsType(source, R.id.super_seek_bar, "field 'superSeekBar'", SuperSeekBar.class);
    target.contentView = Utils.findRequiredView(source, R.id.homework_detail_content_view, "field 'contentView'");
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.homework_content_vp, "field 'contentViewPager'", HackyViewPager.class);
    // One lookup serves both the backView field and the onClicks binding.
    View view = Utils.findRequiredView(source, R.id.close_back, "field 'backView' and method 'onClicks'");
    target.backView = Utils.castView(view, R.id.close_back, "field 'backView'", ImageView.class);
    closeBackView = view;
    // The debouncing listener filters rapid repeat clicks before calling onClicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.homeworkTotalView = Utils.findRequiredView(source, R.id.homework_total_layout, "field 'homeworkTotalView'");
    target.homeworkLessonInfoView = Utils.findRequiredView(source, R.id.lesson_info_layout, "field 'homeworkLessonInfoView'");
    target.voiceView = Utils.findRequiredViewAsType(source, R.id.ll_audio_item, "field 'voiceView'", LinearLayout.class);
    target.voiceWaveImv = Utils.findRequiredViewAsType(source, R.id.img_voice, "field 'voiceWaveImv'", ImageView.class);
    target.voiceDurationTv = Utils.findRequiredViewAsType(source, R.id.audio_time, "field 'voiceDurationTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.superSeekBar = null;
    target.contentView = null;
    target.contentViewPager = null;
    target.backView = null;
    target.homeworkTotalView = null;
    target.homeworkLessonInfoView = null;
    target.voiceView = null;
    target.voiceWaveImv = null;
    target.voiceDurationTv = null;

    // Removing the listener drops its reference to the activity.
    closeBackView.setOnClickListener(null);
    closeBackView = null;

    this.target = null;
  }
}
