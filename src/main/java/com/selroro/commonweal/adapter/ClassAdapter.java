/*
 * Binds each ClassInfoData to a row by putting its getSname() text into school_name_tv, and keeps
 * its own reference to the list it was built with so getClassInfo can return the entry at a given
 * position.
 */
package com.selroro.commonweal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.ClassInfoData;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.adapter.BaseViewHolder;

import java.util.List;

/**
 * 列表适配器
 */

public class ClassAdapter extends BaseRecyclerAdapter<ClassInfoData> {
    List<ClassInfoData> mList;

    public ClassAdapter(Context context, @Nullable List<ClassInfoData> list, int items) {
        super(context, list, items);
        mList = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassInfoData item, int layoutPosition, List<Object> allPayload){
        TextView mTextView = helper.getView(R.id.school_name_tv);
        mTextView.setText(item.getSname());
    }

    /**
     * Reads the constructor's list directly, so a null list or a position outside 0 to size-1
     * throws.
     */
    public ClassInfoData getClassInfo(int position){
        return mList.get(position);
    }
}
