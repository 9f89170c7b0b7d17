/*
 * Connects the views of an OrganizationInfoActivity layout to the activity's fields, routes clicks
 * on four of them to the activity's single onClick, and undoes all of it in unbind. The
 * constructor runs once, on the UI thread, against the inflated root view. Each click-handling
 * view is also kept in one of the view2131296… fields so that unbind can detach its listener.
 * unbind must follow the constructor exactly once, because a second call finds target null and
 * throws.
 */
package com.selroro.commonweal.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;

public class OrganizationInfoActivity_ViewBinding<T extends OrganizationInfoActivity> implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and the end of unbind clears it, which is
   * how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds the back view only so unbind can remove its click listener. The other three view fields
   * below do the same for the exchange-password, exchange-other and exit views.
   */
  private View view2131296622;

  private View view2131296969;

  private View view2131296968;

  private View view2131296970;

  @UiThread
  public OrganizationInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is not in the layout, findRequiredView throws an exception that quotes this
    // description string, so a missing view fails here rather than as a later null. castView then
    // checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296622 = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // been posted back on the main thread, then forwards to onClick. That one onClick serves all
    // four views, so it must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and type-checked in one call. They are not kept
    // here, because unbind only has to null the activity's field.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvAgencyName = Utils.findRequiredViewAsType(source, R.id.tv_agency_name, "field 'tvAgencyName'", TextView.class);
    target.tvAgencyAddress = Utils.findRequiredViewAsType(source, R.id.tv_agency_address, "field 'tvAgencyAddress'", TextView.class);
    target.tvLeaderName = Utils.findRequiredViewAsType(source, R.id.tv_leader_name, "field 'tvLeaderName'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange_psw, "field 'tvExchangePsw' and method 'onClick'");
    target.tvExchangePsw = Utils.castView(view, R.id.tv_exchange_psw, "field 'tvExchangePsw'", TextView.class);
    view2131296969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange_other, "field 'tvExchangeOther' and method 'onClick'");
    target.tvExchangeOther = Utils.castView(view, R.id.tv_exchange_other, "field 'tvExchangeOther'", TextView.class);
    view2131296968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onClick'");
    target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
    view2131296970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tv_other view goes into tvRemark, and the description string names that field, so errors
    // point at tvRemark.
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvRemark'", TextView.class);
    target.tvAccountPsw = Utils.findRequiredViewAsType(source, R.id.tv_account_psw, "field 'tvAccountPsw'", TextView.class);
    target.organizationId = Utils.findRequiredViewAsType(source, R.id.organization_id, "field 'organizationId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind stops here, before touching the view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields keeps it from holding views after they are unbound.
    target.ivBack = null;
    target.ivLogo = null;
    target.tvAgencyName = null;
    target.tvAgencyAddress = null;
    target.tvLeaderName = null;
    target.tvPhoneNum = null;
    target.tvAccount = null;
    target.tvExchangePsw = null;
    target.tvExchangeOther = null;
    target.tvExit = null;
    target.tvRemark = null;
    target.tvAccountPsw = null;
    target.organizationId = null;

    // Listeners are removed before the references are dropped. Otherwise the views would keep the
    // anonymous listeners reachable, and through them the target.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296969.setOnClickListener(null);
    view2131296969 = null;
    view2131296968.setOnClickListener(null);
    view2131296968 = null;
    view2131296970.setOnClickListener(null);
    view2131296970 = null;

    this.target = null;
  }
}
