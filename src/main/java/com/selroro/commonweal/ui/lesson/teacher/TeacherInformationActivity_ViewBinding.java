/*
 * Binds the views of a TeacherInformationActivity layout to its fields and sends clicks on eleven
 * of them to the activity's single onClick(View). The constructor looks up each view by id, casts
 * it where the field has a narrower type, and stores every clickable view in a private field.
 * unbind() later uses those fields to detach the listeners. unbind() must run once, after
 * construction; the bindings are unusable after that.
 */
package com.selroro.commonweal.ui.lesson.teacher;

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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets a subclass of TeacherInformationActivity reuse this binding. Each
 * private View field keeps one clickable view so unbind() can remove its listener after the
 * activity's own fields are cleared.
 */
public class TeacherInformationActivity_ViewBinding<T extends TeacherInformationActivity> implements Unbinder {
  protected T target;

  private View view2131296622;

  private View view2131296641;

  private View view2131296624;

  private View view2131297000;

  private View view2131296998;

  private View view2131296997;

  private View view2131296999;

  private View view2131296987;

  private View view2131296984;

  private View view2131296978;

  private View view2131296975;

  @UiThread
  public TeacherInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // topHeaderView and tvUserMobile are bound without a click listener, so taps on them never
    // reach onClick.
    target.topHeaderView = Utils.findRequiredView(source, R.id.info_header_view, "field 'topHeaderView'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296622 = view;
    // Each listener captures the final target and passes the clicked view itself, so onClick has
    // to tell the eleven sources apart by view id. DebouncingOnClickListener drops a second click
    // that arrives before it re-enables clicks, so fast double taps give one call.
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
    target.tvUserMobile = Utils.findRequiredViewAsType(source, R.id.tv_user_mobile, "field 'tvUserMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName' and method 'onClick'");
    target.tvTeacherName = Utils.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    view2131297000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teacher_gender, "field 'tvTeacherGender' and method 'onClick'");
    target.tvTeacherGender = Utils.castView(view, R.id.tv_teacher_gender, "field 'tvTeacherGender'", TextView.class);
    view2131296998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teacher_birthday, "field 'tvTeacherBirthday' and method 'onClick'");
    target.tvTeacherBirthday = Utils.castView(view, R.id.tv_teacher_birthday, "field 'tvTeacherBirthday'", TextView.class);
    view2131296997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teacher_mobile, "field 'tvTeacherMobile' and method 'onClick'");
    target.tvTeacherMobile = Utils.castView(view, R.id.tv_teacher_mobile, "field 'tvTeacherMobile'", TextView.class);
    view2131296999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName' and method 'onClick'");
    target.tvSchoolName = Utils.castView(view, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    view2131296987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onClick'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    view2131296984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_major, "field 'tvMajor' and method 'onClick'");
    target.tvMajor = Utils.castView(view, R.id.tv_major, "field 'tvMajor'", TextView.class);
    view2131296978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_intro, "field 'tvIntro' and method 'onClick'");
    // tvIntro is cast to WebView, not TextView, so the activity field must be a WebView or a
    // superclass of it.
    target.tvIntro = Utils.castView(view, R.id.tv_intro, "field 'tvIntro'", WebView.class);
    view2131296975 = view;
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
    // A second unbind() call hits this check and throws, because this.target is nulled at the end
    // of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topHeaderView = null;
    target.ivBack = null;
    target.ivSetting = null;
    target.ivIconMine = null;
    target.tvUserMobile = null;
    target.tvTeacherName = null;
    target.tvTeacherGender = null;
    target.tvTeacherBirthday = null;
    target.tvTeacherMobile = null;
    target.tvSchoolName = null;
    target.tvRecord = null;
    target.tvMajor = null;
    target.tvIntro = null;

    // Clearing the listener breaks the link from each view to the anonymous listener that holds
    // the activity. Nulling the field then drops this object's own reference to the view.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    view2131297000.setOnClickListener(null);
    view2131297000 = null;
    view2131296998.setOnClickListener(null);
    view2131296998 = null;
    view2131296997.setOnClickListener(null);
    view2131296997 = null;
    view2131296999.setOnClickListener(null);
    view2131296999 = null;
    view2131296987.setOnClickListener(null);
    view2131296987 = null;
    view2131296984.setOnClickListener(null);
    view2131296984 = null;
    view2131296978.setOnClickListener(null);
    view2131296978 = null;
    view2131296975.setOnClickListener(null);
    view2131296975 = null;

    // Setting target to null last makes the guard above fire on any later call.
    this.target = null;
  }
}
