/*
 * Connects a RegisterNext1Activity to the views of its layout. The constructor looks up each view
 * by id under source and stores it in the activity's field. For each clickable view it also keeps
 * the view in a private field and installs a debouncing listener. unbind later undoes both. The
 * constructor must run after the layout is set, and unbind may run only once, since a second call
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
import com.selroro.commonweal.widgets.ClearEditText;

/**
 * Binds RegisterNext1Activity's title bar, gender and birthday choices and the three inputs. The
 * five clickable views all go to its single onClick, which switches on the view id.
 */
public class RegisterNext1Activity_ViewBinding<T extends RegisterNext1Activity> implements Unbinder {
  /**
   * The bound activity; null once unbind has run, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Keeps the back view so unbind can detach its listener after the activity's own field is
   * cleared; the view fields below do the same for next, male, female and birthday, in that order.
   */
  private View view2131296622;

  private View view2131296981;

  private View view2131296979;

  private View view2131296971;

  private View view2131296958;

  @UiThread
  public RegisterNext1Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text is used only in the error thrown when the id is missing under source;
    // castView then checks the view's type the same way.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296622 = view;
    // The debouncing listener ignores a click that arrives before the main looper has run again,
    // so a quick double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title is not clickable, so it gets neither a listener nor a private field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131296981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_male, "field 'tvMale' and method 'onClick'");
    target.tvMale = Utils.castView(view, R.id.tv_male, "field 'tvMale'", TextView.class);
    view2131296979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_female, "field 'tvFemale' and method 'onClick'");
    target.tvFemale = Utils.castView(view, R.id.tv_female, "field 'tvFemale'", TextView.class);
    view2131296971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onClick'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view2131296958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three inputs are only read by the activity, so they are bound without listeners.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    target.etDadPhone = Utils.findRequiredViewAsType(source, R.id.et_dad_phone, "field 'etDadPhone'", ClearEditText.class);
    target.etMomPhone = Utils.findRequiredViewAsType(source, R.id.et_mom_phone, "field 'etMomPhone'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails loudly instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields go null first so the activity holds no views once its layout is gone.
    target.ivBack = null;
    target.title = null;
    target.tvNext = null;
    target.tvMale = null;
    target.tvFemale = null;
    target.tvBirthday = null;
    target.etName = null;
    target.etDadPhone = null;
    target.etMomPhone = null;

    // Listeners are removed through the kept views, because the activity's fields were cleared
    // above; each listener holds the activity, so leaving it would keep the activity reachable
    // from the view.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296981.setOnClickListener(null);
    view2131296981 = null;
    view2131296979.setOnClickListener(null);
    view2131296979 = null;
    view2131296971.setOnClickListener(null);
    view2131296971 = null;
    view2131296958.setOnClickListener(null);
    view2131296958 = null;

    // Cleared last, so the null check at the top catches any later call.
    this.target = null;
  }
}
