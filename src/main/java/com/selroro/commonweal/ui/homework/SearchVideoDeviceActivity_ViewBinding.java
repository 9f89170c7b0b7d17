/*
 * Binds the camera pairing screen's title, back icon and two progress buttons to the activity's
 * fields, and sends taps on the back icon and both buttons to its onClicks method. The three
 * clickable views are kept so unbind can detach their listeners.
 */
package com.selroro.commonweal.ui.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;
import com.selroro.framework.widgets.sbutton.CircularProgressButton;

public class SearchVideoDeviceActivity_ViewBinding<T extends SearchVideoDeviceActivity> implements Unbinder {
  protected T target;

  /**
   * The back icon, kept for unbind.
   */
  private View view2131296310;

  /**
   * The connect button, kept for unbind.
   */
  private View view2131296857;

  /**
   * The setting button, kept for unbind.
   */
  private View view2131296862;

  @UiThread
  public SearchVideoDeviceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The title takes no clicks, so a typed lookup is enough and the view is not kept.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.app_bar_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_bar_left_icon_imv, "field 'appBarLeftImv' and method 'onClicks'");
    target.appBarLeftImv = Utils.castView(view, R.id.app_bar_left_icon_imv, "field 'appBarLeftImv'", ImageView.class);
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // Each clickable view is found, cast to its field's type and given a debouncing listener that
    // forwards to onClicks, where the view id picks the action.
    view = Utils.findRequiredView(source, R.id.search_connect_progress_btn, "field 'connectProgressBtn' and method 'onClicks'");
    target.connectProgressBtn = Utils.castView(view, R.id.search_connect_progress_btn, "field 'connectProgressBtn'", CircularProgressButton.class);
    view2131296857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_setting_progress_btn, "field 'settingProgressBtn' and method 'onClicks'");
    target.settingProgressBtn = Utils.castView(view, R.id.search_setting_progress_btn, "field 'settingProgressBtn'", CircularProgressButton.class);
    view2131296862 = view;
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
    // Throws on a second call, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.appBarLeftImv = null;
    target.connectProgressBtn = null;
    target.settingProgressBtn = null;

    // Each listener captures target, so removing them releases the activity.
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131296857.setOnClickListener(null);
    view2131296857 = null;
    view2131296862.setOnClickListener(null);
    view2131296862 = null;

    this.target = null;
  }
}
