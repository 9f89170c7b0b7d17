/*
 * Connects LessonUnCorrectFragment's three view fields to the views with matching ids inside the
 * given root view. unbind sets those fields back to null and can only be called once.
 */
package com.selroro.commonweal.ui.lesson.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.selroro.commonweal.R;

public class LessonUnCorrectFragment_ViewBinding <T extends LessonUnCorrectFragment> implements Unbinder {

    protected T target;

    @UiThread
    public LessonUnCorrectFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a view with the id is missing or has another type, and
        // the field name in the quoted text appears in that error.
        target.lessonList = Utils.findRequiredViewAsType(source, R.id.lesson_list, "field 'lessonList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.recycler_refresh_view, "field 'refreshLayout'", MaterialRefreshLayout.class);
        target.lessonEmpty = Utils.findRequiredViewAsType(source, R.id.lesson_empty, "field 'lessonEmpty'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lessonList = null;
        target.refreshLayout = null;
        target.lessonEmpty = null;

        this.target = null;
    }
}
