/*
 * Lists lessons to choose from, showing each section's title and a time line built from the
 * section's start and end timestamps.
 */
package com.selroro.commonweal.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.LessonInfo;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.adapter.BaseViewHolder;
import com.selroro.framework.tools.AppUtils;

import java.util.List;

public class SelectLessonAdapter extends BaseRecyclerAdapter<LessonInfo> {
    public SelectLessonAdapter(Context mContext, @Nullable List<LessonInfo> data, @LayoutRes int layoutResId) {
        super(mContext, data, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonInfo item, int position, List<Object> payloads) {
        TextView titleTv = helper.getView(R.id.lesson_name_tv);
        TextView timeTv = helper.getView(R.id.time_tv);
        titleTv.setText(item.getSection_info().getTitle());
        // The text has the shape "M月d日 <day label> HH:mm-HH:mm". Month and day, the day label from
        // timeStampToLastDays, and the opening time all come from stime; only the closing time
        // comes from etime.
        timeTv.setText(AppUtils.TimeUtil.timeStampFormat(item.getSection_info().getSection_status().getStime(), "M月d日") + " " + AppUtils.TimeUtil.timeStampToLastDays(item.getSection_info().getSection_status().getStime()) + " " + AppUtils.TimeUtil.timeStampFormat(item.getSection_info().getSection_status().getStime(), "HH:mm") + "-" + AppUtils.TimeUtil.timeStampFormat(item.getSection_info().getSection_status().getEtime(), "HH:mm"));
    }
}
