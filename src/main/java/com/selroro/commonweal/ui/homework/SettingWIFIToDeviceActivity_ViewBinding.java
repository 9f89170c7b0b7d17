/*
 * Generated ButterKnife binding for SettingWIFIToDeviceActivity: it assigns the title, SSID label,
 * back icon and password field from the layout to the activity. It wires the back icon and the
 * send button to onClicks through debouncing listeners, which ignore rapid repeat clicks. It keeps
 * both clickable views so unbind can detach their listeners and null every field it set.
 */
package com.selroro.commonweal.ui.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;

public class SettingWIFIToDeviceActivity_ViewBinding<T extends SettingWIFIToDeviceActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here only for unbind; the send button has no activity field
   * of its own.
   */
  private View view2131296310;

  private View view2131296874;

  @UiThread
  public SettingWIFIToDeviceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.app_bar_title_tv, "field 'titleTv'", TextView.class);
    target.wifiSSDNameTv = Utils.findRequiredViewAsType(source, R.id.setting_wifi_name_tv, "field 'wifiSSDNameTv'", TextView.class);
    // One lookup serves both the appBarLeftImv field and its click listener, and castView checks
    // the ImageView type.
    view = Utils.findRequiredView(source, R.id.app_bar_left_icon_imv, "field 'appBarLeftImv' and method 'onClicks'");
    target.appBarLeftImv = Utils.castView(view, R.id.app_bar_left_icon_imv, "field 'appBarLeftImv'", ImageView.class);
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.wifiPasswordEdt = Utils.findRequiredViewAsType(source, R.id.setting_wifi_password_edt, "field 'wifiPasswordEdt'", EditText.class);
    // The send button is bound for its click only; a missing id throws, with this text naming the
    // method in the error.
    view = Utils.findRequiredView(source, R.id.setting_wifi_to_device_tv, "method 'onClicks'");
    view2131296874 = view;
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
    // Guards against a second unbind, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.wifiSSDNameTv = null;
    target.appBarLeftImv = null;
    target.wifiPasswordEdt = null;

    // Detaching listeners here stops clicks from calling onClicks on an activity that is being
    // torn down.
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131296874.setOnClickListener(null);
    view2131296874 = null;

    this.target = null;
  }
}
