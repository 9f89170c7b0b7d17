/*
 * Binds PushActivity's back view, title and three checkboxes to its fields. Clicks on the back
 * view and on every checkbox go through debounced listeners to PushActivity.onClick. Each
 * clickable view is also kept in a private field so unbind can detach its listener. unbind must
 * run once after the constructor, since a second call throws.
 */
package com.selroro.commonweal.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;

public class PushActivity_ViewBinding<T extends PushActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only for unbind. The next three fields do the same for the receive-work, commit-work and
   * receive-comment checkboxes.
   */
  private View view2131296622;

  private View view2131296354;

  private View view2131296350;

  private View view2131296353;

  @UiThread
  public PushActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title has no click handler, so it is fetched and type-checked in one call and is not
    // remembered here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // If the id is missing or the view is not a CheckBox, findRequiredView or castView throws,
    // naming the field from the description string.
    view = Utils.findRequiredView(source, R.id.checkbox_receive_work, "field 'checkboxReceiveWork' and method 'onClick'");
    target.checkboxReceiveWork = Utils.castView(view, R.id.checkbox_receive_work, "field 'checkboxReceiveWork'", CheckBox.class);
    view2131296354 = view;
    // A click listener on a CheckBox does not replace its toggling. The widget flips its checked
    // state on click, and this listener then forwards the click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_commit_work, "field 'checkboxCommitWork' and method 'onClick'");
    target.checkboxCommitWork = Utils.castView(view, R.id.checkbox_commit_work, "field 'checkboxCommitWork'", CheckBox.class);
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_receive_comment, "field 'checkboxReceiveComment' and method 'onClick'");
    target.checkboxReceiveComment = Utils.castView(view, R.id.checkbox_receive_comment, "field 'checkboxReceiveComment'", CheckBox.class);
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, instead of calling methods on the
    // nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.title = null;
    target.checkboxReceiveWork = null;
    target.checkboxCommitWork = null;
    target.checkboxReceiveComment = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // anonymous listeners and, through them, the activity.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;

    this.target = null;
  }
}
