/*
 * Binds StudentInformationActivity to its layout. The constructor looks up each view id in the
 * source view, stores the view in the activity's fields and attaches debounced click listeners
 * that forward to the activity's onClick. unbind reverses this by clearing the fields and removing
 * the listeners.
 */
package com.selroro.commonweal.ui.lesson.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is the activity type, so its package-private view fields can be assigned directly, which works
 * because both classes are in the same package.
 */
public class StudentInformationActivity_ViewBinding<T extends StudentInformationActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Each of these fields keeps the view that got a click listener, for example the one found for
   * iv_icon_mine, so unbind can remove the listener later.
   */
  private View view2131296624;

  private View view2131296641;

  private View view2131296622;

  private View view2131296987;

  private View view2131296960;

  private View view2131296992;

  private View view2131296991;

  private View view2131296994;

  private View view2131296993;

  @UiThread
  public StudentInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.topHeaderView = Utils.findRequiredView(source, R.id.info_header_view, "field 'topHeaderView'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296622 = view;
    // The debouncing listener ignores a click that comes in before the previous click has been
    // handled, so a quick double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    view2131296641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_icon_mine, "field 'ivIconMine' and method 'onClick'");
    target.ivIconMine = Utils.castView(view, R.id.iv_icon_mine, "field 'ivIconMine'", CircleImageView.class);
    view2131296624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stu_name, "field 'tvStuName' and method 'onClick'");
    target.tvStuName = Utils.castView(view, R.id.tv_stu_name, "field 'tvStuName'", TextView.class);
    view2131296994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stu_gender, "field 'tvStuGender' and method 'onClick'");
    target.tvStuGender = Utils.castView(view, R.id.tv_stu_gender, "field 'tvStuGender'", TextView.class);
    view2131296992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stu_birthday, "field 'tvStuBirthday' and method 'onClick'");
    target.tvStuBirthday = Utils.castView(view, R.id.tv_stu_birthday, "field 'tvStuBirthday'", TextView.class);
    view2131296991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_user_id is bound as a plain field with no listener, because the click handler does not
    // list that id.
    target.tvStuMobile = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvStuMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName' and method 'onClick'");
    target.tvSchoolName = Utils.castView(view, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    view2131296987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName' and method 'onClick'");
    target.tvClassName = Utils.castView(view, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    view2131296960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_stu_mobile gets a click listener but no field, because only the click handler names it.
    view = Utils.findRequiredView(source, R.id.tv_stu_mobile, "method 'onClick'");
    view2131296993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The order is the reverse of binding: fields are cleared first, then each listener is removed
   * and its saved view dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topHeaderView = null;
    target.ivBack = null;
    target.ivSetting = null;
    target.ivIconMine = null;
    target.tvStuName = null;
    target.tvStuGender = null;
    target.tvStuBirthday = null;
    target.tvStuMobile = null;
    target.tvSchoolName = null;
    target.tvClassName = null;

    // Removing the listeners stops the views from holding listeners that refer to the activity.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    view2131296994.setOnClickListener(null);
    view2131296994 = null;
    view2131296992.setOnClickListener(null);
    view2131296992 = null;
    view2131296991.setOnClickListener(null);
    view2131296991 = null;
    view2131296987.setOnClickListener(null);
    view2131296987 = null;
    view2131296960.setOnClickListener(null);
    view2131296960 = null;
    view2131296993.setOnClickListener(null);
    view2131296993 = null;

    // Marks the binding as cleared, which lets the check at the top reject a repeated call.
    this.target = null;
  }
}
