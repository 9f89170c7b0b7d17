/*
 * Binds the activity's four annotated view fields to their views by id when ButterKnife.bind runs
 * in onCreate, and sets them back to null on unbind. The target reference is kept between the two
 * so unbind knows which activity to clear.
 */
package com.selroro.commonweal.ui.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;
import com.selroro.commonweal.widgets.flowlayout.FlowLayout;

public class HomeWorkCommitActivity_ViewBinding<T extends HomeWorkCommitActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeWorkCommitActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or its view has another
    // type. The quoted field name appears in that error.
    target.pictureFlw = Utils.findRequiredViewAsType(source, R.id.pub_picture_add, "field 'pictureFlw'", FlowLayout.class);
    target.ivTitlebarLeft = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'ivTitlebarLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    target.tvTitlebarRight = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding works only once; a second call finds the target gone and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pictureFlw = null;
    target.ivTitlebarLeft = null;
    target.tvTitle = null;
    target.tvTitlebarRight = null;

    // Dropping the target also lets the activity be garbage-collected even if this binding object
    // is still referenced.
    this.target = null;
  }
}
