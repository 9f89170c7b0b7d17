/*
 * Lists classes the user may join. Each row shows the class name and a status button whose text,
 * colours, background and enabled state follow the status string: "1" can apply, "2" already
 * joined, "3" awaiting review. Tapping the button passes the class id to the AddClassInterface
 * supplied at construction. getClassInfo returns the item at a position from the constructor's
 * list.
 */
package com.selroro.commonweal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.ClassInfoData;
import com.selroro.commonweal.listener.AddClassInterface;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.adapter.BaseViewHolder;

import java.util.List;

/**
 * 选择加入班级列表
 */

public class SelectClassAddAdapter extends BaseRecyclerAdapter<ClassInfoData> {
    /**
     * The constructor's list reference. If that was null, getClassInfo throws
     * NullPointerException.
     */
    List<ClassInfoData> mList;
    /**
     * Called on every button tap without a null check, so it must be non-null.
     */
    AddClassInterface anInterface;

    public SelectClassAddAdapter(Context mContext, @Nullable List<ClassInfoData> data, @LayoutRes int layoutResId, AddClassInterface anInterface) {
        super(mContext, data, layoutResId);
        this.mList = data;
        this.anInterface = anInterface;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClassInfoData classInfoData, int position, List<Object> payloads) {
        TextView nameTv = helper.getView(R.id.class_name_tv);
        TextView statusTv = helper.getView(R.id.status_tv);
        nameTv.setText(classInfoData.getSname());
        // TextUtils.equals accepts null, so a null status or any value other than "1"–"3" matches
        // no branch and none of these setups runs.
        if (TextUtils.equals(classInfoData.getStatus(), "1")) {//未加入
            statusTv.setText("申请加入");
            statusTv.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            statusTv.setBackground(getContext().getResources().getDrawable(R.drawable.ffca00_4_bg));
            // Only status "1" enables the button. A disabled view does not deliver clicks, so
            // addClass fires only for classes the user can apply to.
            statusTv.setEnabled(true);
        } else if (TextUtils.equals(classInfoData.getStatus(), "2")) {//已加入
            statusTv.setText("已经加入");
            statusTv.setTextColor(Color.parseColor("#ff6c6c6c"));
            statusTv.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            statusTv.setEnabled(false);
        } else if (TextUtils.equals(classInfoData.getStatus(), "3")) {//待审核
            statusTv.setText("待审核");
            statusTv.setTextColor(Color.parseColor("#ff007AFF"));
            statusTv.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            statusTv.setEnabled(false);
        }

        // Attached on every bind whatever the status; the enabled state set above decides whether
        // it can fire.
        statusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anInterface.addClass(classInfoData.getClassesid());
            }
        });
    }

    public ClassInfoData getClassInfo(int position) {
        return mList.get(position);
    }
}
