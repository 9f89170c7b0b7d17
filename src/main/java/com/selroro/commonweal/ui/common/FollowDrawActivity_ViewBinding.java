/*
 * Binds nine FollowDrawActivity fields from its layout and sends clicks on the words and back
 * icons to the activity's onClicks method, using Butter Knife. Those two icons get no field on the
 * target; they are kept only in private fields so that unbind can remove their listeners. unbind
 * nulls the fields, detaches both listeners and clears target, so a second call throws
 * IllegalStateException.
 */
package com.selroro.commonweal.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;
import com.selroro.framework.widgets.HackyViewPager;

public class FollowDrawActivity_ViewBinding<T extends FollowDrawActivity> implements Unbinder {
  protected T target;

  private View view2131296645;

  private View view2131296622;

  @UiThread
  public FollowDrawActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.contentFrameLayout = Utils.findRequiredViewAsType(source, R.id.my_content_view, "field 'contentFrameLayout'", RelativeLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'viewPager'", HackyViewPager.class);
    target.ll_dot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'll_dot'", LinearLayout.class);
    target.numberPageTv = Utils.findRequiredViewAsType(source, R.id.rl_page_number_tv, "field 'numberPageTv'", TextView.class);
    target.numberAllPageTv = Utils.findRequiredViewAsType(source, R.id.rl_page_number_all_tv, "field 'numberAllPageTv'", TextView.class);
    // The section description container is bound as a plain View with no cast, since the activity
    // only toggles its visibility.
    target.rl_section_desc = Utils.findRequiredView(source, R.id.rl_section_desc, "field 'rl_section_desc'");
    target.tv_desc_content = Utils.findRequiredViewAsType(source, R.id.tv_desc_content, "field 'tv_desc_content'", TextView.class);
    target.tv_desc_title = Utils.findRequiredViewAsType(source, R.id.tv_desc_title, "field 'tv_desc_title'", TextView.class);
    // The description names only the method, because this view has no target field; it appears in
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_words, "method 'onClicks'");
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClicks'");
    view2131296622 = view;
    // Both listeners call the same onClicks, which switches on the view id to tell back from
    // words.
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
    target.contentFrameLayout = null;
    target.seekBar = null;
    target.viewPager = null;
    target.ll_dot = null;
    target.numberPageTv = null;
    target.numberAllPageTv = null;
    target.rl_section_desc = null;
    target.tv_desc_content = null;
    target.tv_desc_title = null;

    // Detaching the listeners drops their hold on the target, so these views no longer keep the
    // activity reachable.
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;

    this.target = null;
  }
}
