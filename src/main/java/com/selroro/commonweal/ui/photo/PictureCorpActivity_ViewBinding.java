/*
 * Builds the activity's view bindings in the constructor and undoes them in unbind, which may run
 * once. For each bound view the constructor looks it up in source and stores it into the matching
 * field of target. For the five clickable views it also keeps the view in a private field and
 * installs a listener that forwards to target.onClick. unbind clears those target fields, detaches
 * the listeners from the kept views and drops target, so a second call throws.
 */
package com.selroro.commonweal.ui.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;
import com.selroro.commonweal.widgets.CropImageView;

/**
 * Binds PictureCorpActivity's title bar, crop view and the three buttons below it. All clicks go
 * to its single onClick.
 */
public class PictureCorpActivity_ViewBinding<T extends PictureCorpActivity> implements Unbinder {
  /**
   * Held from construction until unbind; null means the bindings were already cleared.
   */
  protected T target;

  /**
   * ivBack's view, kept only so unbind can remove its click listener; the next four fields do the
   * same for tvConfirm, tvPrev, tvCrop and tvNext.
   */
  private View view2131296622;

  private View view2131296961;

  private View view2131296983;

  private View view2131296962;

  private View view2131296981;

  @UiThread
  public PictureCorpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if source has no such view; the description string names the field and method in that
    // error, so source must already hold the activity's layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296622 = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, so rapid
    // repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title and cropView get no listener, so no view field is kept for them and unbind only clears
    // the target fields.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131296961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cropView = Utils.findRequiredViewAsType(source, R.id.crop_view, "field 'cropView'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_prev, "field 'tvPrev' and method 'onClick'");
    target.tvPrev = Utils.castView(view, R.id.tv_prev, "field 'tvPrev'", TextView.class);
    view2131296983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_crop, "field 'tvCrop' and method 'onClick'");
    target.tvCrop = Utils.castView(view, R.id.tv_crop, "field 'tvCrop'", TextView.class);
    view2131296962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131296981 = view;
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
    // A second unbind, or one after a failed constructor left target unset, ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.title = null;
    target.tvConfirm = null;
    target.cropView = null;
    target.tvPrev = null;
    target.tvCrop = null;
    target.tvNext = null;

    // Removing each listener lets the views stop referencing the anonymous listeners, which hold
    // target.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296961.setOnClickListener(null);
    view2131296961 = null;
    view2131296983.setOnClickListener(null);
    view2131296983 = null;
    view2131296962.setOnClickListener(null);
    view2131296962 = null;
    view2131296981.setOnClickListener(null);
    view2131296981 = null;

    // Clearing target last is what makes a repeated unbind throw at the check above.
    this.target = null;
  }
}
