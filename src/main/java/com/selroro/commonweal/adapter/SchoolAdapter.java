/*
 * Shows each school's name in a row and lets the host fetch the SchoolInfoData at a given
 * position, for example after a click.
 */
package com.selroro.commonweal.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.SchoolInfoData;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.adapter.BaseViewHolder;

import java.util.List;

public class SchoolAdapter extends BaseRecyclerAdapter<SchoolInfoData> {
    /**
     * Holds the same list reference that was given to the constructor, and getSchoolInfo reads
     * from it. If the constructor received null, lookups throw NullPointerException.
     */
    List<SchoolInfoData> mList;

    public SchoolAdapter(Context mContext, @Nullable List<SchoolInfoData> data, @LayoutRes int layoutResId) {
        super(mContext, data, layoutResId);
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolInfoData item, int position, List<Object> payloads) {
        TextView nameTv = helper.getView(R.id.school_name_tv);
        nameTv.setText(item.getSname());
    }

    /**
     * The position must lie within mList, or get throws IndexOutOfBoundsException.
     */
    public SchoolInfoData getSchoolInfo(int position) {
        return mList.get(position);
    }
}
