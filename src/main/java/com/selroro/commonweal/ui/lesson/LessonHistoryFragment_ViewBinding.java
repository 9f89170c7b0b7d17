/*
 * Binds the history fragment's empty image, refresh layout and RecyclerView into its fields by
 * resource id, and clears them again in unbind. Each lookup throws if the view is missing or has
 * the wrong type.
 */
package com.selroro.commonweal.ui.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.selroro.commonweal.R;

public class LessonHistoryFragment_ViewBinding<T extends LessonHistoryFragment> implements Unbinder {
    protected T target;

    @UiThread
    public LessonHistoryFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.emptyView = Utils.findRequiredViewAsType(source, R.id.lesson_empty, "field 'emptyView'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.recycler_refresh_view, "field 'refreshLayout'", MaterialRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lesson_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.emptyView = null;
        target.refreshLayout = null;
        // With the fields set to null, the fragment no longer holds its views.
        target.recyclerView = null;

        this.target = null;
    }
}
