/*
 * Binds each leave record to a list row. It fills in the class name and section title, turns the
 * status code into a colored status label with its own background, loads the school avatar into a
 * rounded image, and writes a bold start-to-end time range. The framework's BaseRecyclerAdapter
 * calls convert once for each position it binds.
 */
package com.selroro.commonweal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.LeaveBean;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.adapter.BaseViewHolder;
import com.selroro.framework.tools.AppUtils;

import java.util.List;

public class LeaveListAdapter extends BaseRecyclerAdapter<LeaveBean> {
    public LeaveListAdapter(Context context, @Nullable List<LeaveBean> data, int layoutId) {
        super(context, data, layoutId);
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, LeaveBean item, int positions, List<Object> payload) {
        RoundedImageView leaveItemImg = viewHolder.getView(R.id.leave_item_img);
        TextView tvSectionTitle = viewHolder.getView(R.id.tv_section_title);
        TextView leaveTime = viewHolder.getView(R.id.leave_time);
        TextView className = viewHolder.getView(R.id.class_name_tv);
        TextView leaveStatus = viewHolder.getView(R.id.leave_status_tv);
        className.setText(item.classes_sname);
        tvSectionTitle.setText(item.section_title);
        // Status codes are strings: "1" shows as sent in green and "4" as refused in red, while
        // "2" (cancelled) and "3" (agreed) share the grey text color and the common background.
        if(TextUtils.equals(item.status,"1")){
            leaveStatus.setText("已发送");
            leaveStatus.setTextColor(Color.parseColor("#FF42A791"));
            leaveStatus.setBackground(getContext().getResources().getDrawable(R.drawable.leave_send_bg));
        }else if(TextUtils.equals(item.status,"4")){
            leaveStatus.setText("已拒绝");
            leaveStatus.setTextColor(Color.parseColor("#FFFF5555"));
            leaveStatus.setBackground(getContext().getResources().getDrawable(R.drawable.leave_refuse_bg));
        }else if(TextUtils.equals(item.status,"2")){
            leaveStatus.setText("已取消");
            leaveStatus.setTextColor(Color.parseColor("#FF999999"));
            leaveStatus.setBackground(getContext().getResources().getDrawable(R.drawable.leave_common_bg));
        }
        else if(TextUtils.equals(item.status,"3")){
            leaveStatus.setText("已同意");
            leaveStatus.setTextColor(Color.parseColor("#FF999999"));
            leaveStatus.setBackground(getContext().getResources().getDrawable(R.drawable.leave_common_bg));
        }
        // If the avatar URL fails to load, Glide shows the default loading image instead.
        Glide.with(getContext()).load(item.school_avatar).error(R.drawable.default_loading_img).into(leaveItemImg);
        // The end time is formatted as HH:mm first and appended to the start-time pattern after
        // the dash. A single format call on stime then yields the date, start time, dash and end
        // time together.
        leaveTime.setText(AppUtils.TimeUtil.timeStampFormat(item.stime,"yyyy.MM.dd HH:mm-"+AppUtils.TimeUtil.timeStampFormat(item.etime,"HH:mm")));
        leaveTime.getPaint().setFakeBoldText(true);
    }
}
