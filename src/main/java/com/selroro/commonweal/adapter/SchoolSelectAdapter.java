/*
 * Shows each school's name in a selection list and returns the SchoolInfoData at a position
 * through getSchoolInfo. Lookups read the list reference kept from the constructor.
 */
package com.selroro.commonweal.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.SchoolInfoData;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.adapter.BaseViewHolder;

import java.util.List;

/**
 * 选择学校列表
 */

public class SchoolSelectAdapter extends BaseRecyclerAdapter<SchoolInfoData> {
    /**
     * The reference passed to the constructor. If that was null, getSchoolInfo throws
     * NullPointerException.
     */
    List<SchoolInfoData> mList;

    public SchoolSelectAdapter(Context mContext, @Nullable List<SchoolInfoData> data, @LayoutRes int layoutResId) {
        super(mContext, data, layoutResId);
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolInfoData item, int position, List<Object> payloads) {
        TextView nameTv = helper.getView(R.id.school_name_tv);
        RelativeLayout selectLayout = helper.getView(R.id.select_layout);
        nameTv.setText(item.getSname());
    }

    /**
     * The position must lie within mList, or get throws IndexOutOfBoundsException.
     */
    public SchoolInfoData getSchoolInfo(int position) {
        return mList.get(position);
    }
}
