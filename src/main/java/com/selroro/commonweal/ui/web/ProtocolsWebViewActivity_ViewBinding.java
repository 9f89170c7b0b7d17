/*
 * Looks up the back button, title and WebView in source and stores each into target, forwarding
 * back-button clicks to target.onClick. unbind reverses this once: it clears the three fields,
 * detaches the listener and drops target, so a second call throws.
 */
package com.selroro.commonweal.ui.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;

/**
 * Binds ProtocolsWebViewActivity's title bar and WebView; WordWebViewActivity has no binding of
 * its own and gets this one. The back button goes to onClick.
 */
public class ProtocolsWebViewActivity_ViewBinding<T extends ProtocolsWebViewActivity> implements Unbinder {
  protected T target;

  /**
   * The back button's view, kept only so unbind can remove its listener.
   */
  private View view2131296622;

  @UiThread
  public ProtocolsWebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296622 = view;
    // Clicks that come before the debouncing listener re-enables itself are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // title and webView have no listener and need no kept view.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.title = null;
    target.webView = null;

    // Detaching the listener drops the views' reference to target.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;

    this.target = null;
  }
}
