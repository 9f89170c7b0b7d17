/*
 * Binds the ten view fields of TeacherLessonDetailMvpActivity to their layout ids and sends clicks
 * on the back icon to onClicks(View). unbind() clears those fields and removes the one listener,
 * and it throws if it is called a second time.
 */
package com.selroro.commonweal.ui.lesson.teacher;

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

public class TeacherLessonDetailMvpActivity_ViewBinding<T extends TeacherLessonDetailMvpActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back icon view, the only view given a listener, so unbind() can detach it.
   */
  private View view2131296310;

  @UiThread
  public TeacherLessonDetailMvpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.app_bar_title_tv, "field 'titleTv'", TextView.class);
    // The back icon is found once as a plain View, then used both for the typed leftImv field and
    // for the click listener.
    view = Utils.findRequiredView(source, R.id.app_bar_left_icon_imv, "field 'leftImv' and method 'onClicks'");
    target.leftImv = Utils.castView(view, R.id.app_bar_left_icon_imv, "field 'leftImv'", ImageView.class);
    view2131296310 = view;
    // The listener passes the clicked view to onClicks, which checks its id. Debouncing merges
    // rapid repeat taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.lessonTimeTv = Utils.findRequiredViewAsType(source, R.id.lesson_time, "field 'lessonTimeTv'", TextView.class);
    target.lessonTitleTv = Utils.findRequiredViewAsType(source, R.id.lesson_name_tv, "field 'lessonTitleTv'", TextView.class);
    target.lessonDescTv = Utils.findRequiredViewAsType(source, R.id.lesson_content_tv, "field 'lessonDescTv'", TextView.class);
    // homeworkView and classworkView are kept as plain Views because the activity only changes
    // their visibility.
    target.homeworkView = Utils.findRequiredView(source, R.id.lesson_detail_homework_card, "field 'homeworkView'");
    target.classworkView = Utils.findRequiredView(source, R.id.lesson_detail_classwork_card, "field 'classworkView'");
    target.classworkContentView = Utils.findRequiredViewAsType(source, R.id.lesson_detail_classwork_item_view, "field 'classworkContentView'", LinearLayout.class);
    target.homeworkContentView = Utils.findRequiredViewAsType(source, R.id.lesson_detail_homework_item_view, "field 'homeworkContentView'", LinearLayout.class);
    target.classNameTv = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'classNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is null only after a previous unbind(), so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.leftImv = null;
    target.lessonTimeTv = null;
    target.lessonTitleTv = null;
    target.lessonDescTv = null;
    target.homeworkView = null;
    target.classworkView = null;
    target.classworkContentView = null;
    target.homeworkContentView = null;
    target.classNameTv = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    view2131296310.setOnClickListener(null);
    view2131296310 = null;

    this.target = null;
  }
}
