/*
 * Generated ButterKnife binding for SettingWIFIListActivity: the constructor looks up the title
 * text, current-WiFi text, back icon and WiFi RecyclerView in the inflated layout and assigns them
 * to the activity's fields. It also routes clicks on the refresh icon and the back icon to the
 * activity's onClicks. It keeps those two clickable views in private fields so unbind can later
 * detach their listeners and clear every reference it set.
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

public class SettingWIFIListActivity_ViewBinding<T extends SettingWIFIListActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the refresh icon only so that unbind can remove its click listener; the activity itself
   * gets no field for it.
   */
  private View view2131296871;

  private View view2131296310;

  @UiThread
  public SettingWIFIListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.app_bar_title_tv, "field 'titleTv'", TextView.class);
    target.currentWifiTv = Utils.findRequiredViewAsType(source, R.id.setting_wifi_list_current_tv, "field 'currentWifiTv'", TextView.class);
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // member in that error.
    view = Utils.findRequiredView(source, R.id.setting_wifi_list_refresh_imv, "method 'onClicks'");
    view2131296871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // The back icon is both assigned to a field and given a click listener, so one lookup serves
    // both and castView checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.app_bar_left_icon_imv, "field 'appBarLeftImv' and method 'onClicks'");
    target.appBarLeftImv = Utils.castView(view, R.id.app_bar_left_icon_imv, "field 'appBarLeftImv'", ImageView.class);
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.wifiRecyclerView = Utils.findRequiredViewAsType(source, R.id.setting_wifi_list, "field 'wifiRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.currentWifiTv = null;
    target.appBarLeftImv = null;
    target.wifiRecyclerView = null;

    // Listeners are removed before the views are dropped, so a late click cannot reach an unbound
    // activity.
    view2131296871.setOnClickListener(null);
    view2131296871 = null;
    view2131296310.setOnClickListener(null);
    view2131296310 = null;

    this.target = null;
  }
}
