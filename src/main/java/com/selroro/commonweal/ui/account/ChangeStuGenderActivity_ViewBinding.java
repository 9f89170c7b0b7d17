/*
 * Connects a ChangeStuGenderActivity to its layout. The constructor finds the back and confirm
 * buttons, the title, both gender checkboxes and the gender layout inside source, and assigns them
 * to the target's @BindView fields. It attaches debouncing click listeners that forward to
 * target.onClick on the four clickable views. The four view fields keep those views so unbind()
 * can detach their listeners after nulling the target's fields, and unbind() throws if called a
 * second time.
 */
package com.selroro.commonweal.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;

public class ChangeStuGenderActivity_ViewBinding<T extends ChangeStuGenderActivity> implements Unbinder {
  protected T target;

  private View view2131296622;

  private View view2131296961;

  private View view2131296352;

  private View view2131296351;

  /**
   * Must run on the UI thread once the layout holding every listed id is inside source; a missing
   * or wrongly typed view makes the lookup throw instead of leaving a null field.
   */
  @UiThread
  public ChangeStuGenderActivity_ViewBinding(final T target, View source) {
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
    // The checkbox listeners deliver the clicks that ChangeStuGenderActivity.onClick uses to
    // switch the selection between male and female.
    view = Utils.findRequiredView(source, R.id.checkbox_male, "field 'checkboxMale' and method 'onClick'");
    target.checkboxMale = Utils.castView(view, R.id.checkbox_male, "field 'checkboxMale'", ImageView.class);
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_female, "field 'checkboxFemale' and method 'onClick'");
    target.checkboxFemale = Utils.castView(view, R.id.checkbox_female, "field 'checkboxFemale'", ImageView.class);
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.genderSelectLayout = Utils.findRequiredViewAsType(source, R.id.gender_select_layout, "field 'genderSelectLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.title = null;
    target.tvConfirm = null;
    target.checkboxMale = null;
    target.checkboxFemale = null;
    target.genderSelectLayout = null;

    // Detaching listeners after the target's fields are nulled still works because the binding
    // holds its own references to the four clickable views.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296961.setOnClickListener(null);
    view2131296961 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;

    this.target = null;
  }
}
