/*
 * Caches an item's child views by id, so repeated getView calls for the same id hit findViewById
 * only once.
 */
package com.selroro.framework.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 通用的ViewHolder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    //Cache Views
    private final SparseArray<View> views;

    private View convertView;//View

    private Context mContext;//Context

    public BaseViewHolder(View itemView, Context mContext) {
        super(itemView);
        this.views = new SparseArray<>();
        convertView =itemView;
        this.mContext=mContext;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * 根据ID获取View
     *
     * @param layoutId View的ID
     * @return a specified view
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T  getView(@IdRes int layoutId) {
        // A missing id caches null, and null counts as a miss, so that id is searched again on
        // each call. T is an unchecked cast, so a wrong type fails at the caller's assignment.
        View view = views.get(layoutId);
        if (view == null) {
            view = itemView.findViewById(layoutId);
            views.put(layoutId, view);
        }
        return (T) view;
    }


}
