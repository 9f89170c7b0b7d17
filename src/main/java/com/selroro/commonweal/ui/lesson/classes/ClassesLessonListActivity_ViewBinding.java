/*
 * Connects the lesson-list activity's views to its fields and sends their clicks to its single
 * onClick method. The constructor finds each view under source and stores it in the activity. For
 * each clickable view it also keeps a private reference and attaches a listener that passes the
 * clicked view to target.onClick, which must tell the views apart itself. unbind undoes all of
 * this: it clears the activity's fields, detaches every listener and drops the private references.
 * It may run only once per binding.
 */
package com.selroro.commonweal.ui.lesson.classes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassesLessonListActivity_ViewBinding<T extends ClassesLessonListActivity> implements Unbinder {
  /**
   * Kept so that unbind can reach the activity. unbind sets it to null, which is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from this same view. The other private
   * View fields below serve the same purpose.
   */
  private View view2131296674;

  private View view2131297042;

  private View view2131297046;

  private View view2131296365;

  private View view2131296505;

  private View view2131296503;

  private View view2131296369;

  private View view2131296384;

  private View view2131296279;

  private View view2131296664;

  @UiThread
  public ClassesLessonListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tabContentVp = Utils.findRequiredViewAsType(source, R.id.homework_tab_content_vp, "field 'tabContentVp'", ViewPager.class);
    // Found first as a plain View because the same object is both cast into the field and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.left_img, "field 'leftImg' and method 'onClick'");
    target.leftImg = Utils.castView(view, R.id.left_img, "field 'leftImg'", ImageView.class);
    view2131296674 = view;
    // The listener passes the clicked view to the activity's onClick. Its debouncing base class
    // drops rapid repeated clicks, so a double tap does not act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewpager_tv_all, "field 'viewpagerTvAll' and method 'onClick'");
    target.viewpagerTvAll = Utils.castView(view, R.id.viewpager_tv_all, "field 'viewpagerTvAll'", TextView.class);
    view2131297042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The image next to each tab label is bound without a listener, so only the text labels
    // respond to clicks.
    target.viewpagerImgAll = Utils.findRequiredViewAsType(source, R.id.viewpager_img_all, "field 'viewpagerImgAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.viewpager_tv_no_correct, "field 'viewpagerTvNoCorrect' and method 'onClick'");
    target.viewpagerTvNoCorrect = Utils.castView(view, R.id.viewpager_tv_no_correct, "field 'viewpagerTvNoCorrect'", TextView.class);
    view2131297046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewpagerImgNoCorrect = Utils.findRequiredViewAsType(source, R.id.viewpager_img_no_correct, "field 'viewpagerImgNoCorrect'", ImageView.class);
    target.cacheTv = Utils.findRequiredViewAsType(source, R.id.cache_number_tv, "field 'cacheTv'", TextView.class);
    target.ivIconClass = Utils.findRequiredViewAsType(source, R.id.iv_icon_class, "field 'ivIconClass'", CircleImageView.class);
    target.classesName = Utils.findRequiredViewAsType(source, R.id.classes_name, "field 'classesName'", TextView.class);
    target.organizationName = Utils.findRequiredViewAsType(source, R.id.organization_name, "field 'organizationName'", TextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.drawerContentView = Utils.findRequiredViewAsType(source, R.id.drawer_content_view, "field 'drawerContentView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.class_select_tv, "field 'classSelectTv' and method 'onClick'");
    target.classSelectTv = Utils.castView(view, R.id.class_select_tv, "field 'classSelectTv'", TextView.class);
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This layout and the ones after it have no field in the activity. The binding keeps its own
    // reference only so it can detach the listener later.
    view = Utils.findRequiredView(source, R.id.exit_login, "method 'onClick'");
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_pass_layout, "method 'onClick'");
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cash_layout, "method 'onClick'");
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commend_layout, "method 'onClick'");
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "method 'onClick'");
    view2131296279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_layout, "method 'onClick'");
    view2131296664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call already cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails the check above.
    this.target = null;

    // Nulling the view fields means the activity no longer holds the view tree once it has been
    // unbound.
    target.tabContentVp = null;
    target.leftImg = null;
    target.viewpagerTvAll = null;
    target.viewpagerImgAll = null;
    target.viewpagerTvNoCorrect = null;
    target.viewpagerImgNoCorrect = null;
    target.cacheTv = null;
    target.ivIconClass = null;
    target.classesName = null;
    target.organizationName = null;
    target.drawerLayout = null;
    target.drawerContentView = null;
    target.classSelectTv = null;

    // The listeners capture target, so they are removed to stop the views from keeping the
    // activity reachable.
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
    view2131297042.setOnClickListener(null);
    view2131297042 = null;
    view2131297046.setOnClickListener(null);
    view2131297046 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131296279.setOnClickListener(null);
    view2131296279 = null;
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
  }
}
