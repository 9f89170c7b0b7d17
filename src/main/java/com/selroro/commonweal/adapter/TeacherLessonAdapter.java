/*
 * Builds a teacher's lesson card. It shows the class name, a total homework count (online plus
 * offline) and an uncorrected count (online plus offline student homework), and hides each area
 * when its count is zero. It also shows the section thumbnail, title and a time line built like
 * the student card's.
 */
package com.selroro.commonweal.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.LessonInfo;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.adapter.BaseViewHolder;
import com.selroro.framework.tools.AppUtils;

import java.util.List;

public class TeacherLessonAdapter extends BaseRecyclerAdapter<LessonInfo> {
    public TeacherLessonAdapter(Context mContext, @Nullable List<LessonInfo> data, @LayoutRes int layoutResId) {
        super(mContext, data, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonInfo item, int position, List<Object> payloads) {
        RoundedImageView thumbImv = helper.getView(R.id.lesson_item_img);
        TextView titleTv = helper.getView(R.id.tv_section_title);
        TextView timeTv = helper.getView(R.id.lesson_time);
        LinearLayout classWorkLayout = helper.getView(R.id.class_work_layout);
        TextView homeWorkStatus = helper.getView(R.id.homework_status_tv);
        LinearLayout unCorrectLayout = helper.getView(R.id.un_correct_layout);
        TextView unCorrectTv = helper.getView(R.id.un_correct_count);
        TextView className = helper.getView(R.id.class_name);

        // Reads the section status's nested classes object, so section_info, section_status and
        // classes must all be non-null.
        className.setText(item.getSection_info().getSection_status().getClasses().getSname());
        //作业情况
        int totalHomeWork = item.getOnline_homework_count() + item.getOffline_homework_count();
        // Concatenating with "" turns the int into text. setText(int) would instead treat the
        // number as a string resource id.
        homeWorkStatus.setText("" + totalHomeWork);
        if (totalHomeWork == 0) {
            classWorkLayout.setVisibility(View.INVISIBLE);
        } else {
            classWorkLayout.setVisibility(View.VISIBLE);
        }
        //批改情况
        int uncorrect = item.getStudent_online_homework().getNot_correct_count() + item.getStudent_offline_homework().getNot_correct_count();
        unCorrectTv.setText("" + uncorrect);
        if (uncorrect == 0) {
            unCorrectLayout.setVisibility(View.INVISIBLE);
        } else {
            unCorrectLayout.setVisibility(View.VISIBLE);
        }
        //设置图片
        Glide.with(getContext()).load(item.getSection_info().getSection_thumb_url()).error(R.drawable.default_loading_img).into(thumbImv);
        titleTv.setText(item.getSection_info().getTitle());
        timeTv.setText(AppUtils.TimeUtil.timeStampFormat(item.getSection_info().getSection_status().getStime(), "M月d日") + " " + AppUtils.TimeUtil.timeStampToLastDays(item.getSection_info().getSection_status().getStime()) + " " + AppUtils.TimeUtil.timeStampFormat(item.getSection_info().getSection_status().getStime(), "HH:mm") + "-" + AppUtils.TimeUtil.timeStampFormat(item.getSection_info().getSection_status().getEtime(), "HH:mm"));
        titleTv.getPaint().setFakeBoldText(true);
        timeTv.getPaint().setFakeBoldText(true);
    }
}
