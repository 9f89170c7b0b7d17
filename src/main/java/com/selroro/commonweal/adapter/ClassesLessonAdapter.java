/*
 * Fills one lesson row from a LessonInfo: the class name and year, the submitted homework count,
 * the online participant count, a badge for the course style, a cover image loaded with Glide, the
 * section title and a time range built from the section's start and end timestamps. The nested
 * getters are called without null checks, so each item must carry its classes info, online
 * homework, section info and section status objects.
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
import com.selroro.commonweal.bean.LessonInfo;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.adapter.BaseViewHolder;
import com.selroro.framework.tools.AppUtils;

import java.util.List;

/**
 * 列表适配器
 */

public class ClassesLessonAdapter extends BaseRecyclerAdapter<LessonInfo> {
    public ClassesLessonAdapter(Context context, @Nullable List<LessonInfo> list, int items) {
        super(context, list, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonInfo item, int layoutPosition, List<Object> allPayload){
        RoundedImageView img_lesson = helper.getView(R.id.lesson_item_img);
        TextView tv_section_title = helper.getView(R.id.tv_section_title);
        TextView lesson_time = helper.getView(R.id.lesson_time);
        TextView lesson_type_tv = helper.getView(R.id.lesson_type_tv);
        TextView class_year_tv = helper.getView(R.id.class_year_tv);
        TextView class_name_tv = helper.getView(R.id.class_name_tv);
        TextView homework_num_tv = helper.getView(R.id.homework_num_tv);
        TextView stu_num_tv = helper.getView(R.id.stu_num_tv);

        class_name_tv.setText(item.getClasses_info().getSname());
        // Concatenating with an empty string turns the count into a String, so setText receives
        // text rather than a number it could treat as a resource id.
        homework_num_tv.setText(item.getStudent_online_homework().getSubmit_count() + "");
        stu_num_tv.setText(item.getOnline_join_count() + "");

        // When the year is null or empty, class_year_tv is left untouched rather than cleared.
        if(!TextUtils.isEmpty(item.getClasses_info().getYear())){
            class_year_tv.setText(item.getClasses_info().getYear() + "年");
        }

        // Only style 1 gets the 双师课程 badge; every other value, including 0 or unknown codes, falls
        // through to 自主课程 with its own text color and background drawable.
        if(item.getCourse_style() == 1){
            lesson_type_tv.setText("双师课程");
            lesson_type_tv.setTextColor(Color.parseColor("#FFFA641D"));
            lesson_type_tv.setBackground(context.getResources().getDrawable(R.drawable.lesson_type_bg));
        }else {
            lesson_type_tv.setText("自主课程");
            lesson_type_tv.setTextColor(Color.parseColor("#FF2F81E1"));
            lesson_type_tv.setBackground(context.getResources().getDrawable(R.drawable.lesson_type2_bg));
        }

        // If the thumbnail URL cannot be loaded, default_loading_img is shown in its place.
        Glide.with(getContext()).load(item.getSection_info().getSection_thumb_url())
                .error(R.drawable.default_loading_img).into(img_lesson);
        tv_section_title.setText(item.getSection_info().getTitle());

        // The M月d日 pattern prints month and day without leading zeros, while HH:mm pads to two
        // digits, so a start at 9:05 and an end at 9:45 give the date, the timeStampToLastDays
        // label for the start, then 09:05-09:45.
        String texttimeStr = AppUtils.TimeUtil.timeStampFormat(item.getSection_info().getSection_status().getStime(),"M月d日") + " "
                + AppUtils.TimeUtil.timeStampToLastDays(item.getSection_info().getSection_status().getStime()) + " "
                + AppUtils.TimeUtil.timeStampFormat(item.getSection_info().getSection_status().getStime(),"HH:mm") + "-"
                + AppUtils.TimeUtil.timeStampFormat(item.getSection_info().getSection_status().getEtime(),"HH:mm");
        lesson_time.setText(texttimeStr);

        // Fake bold thickens the glyphs through each view's Paint, so no bold typeface is needed
        // in the layout.
        tv_section_title.getPaint().setFakeBoldText(true);
        lesson_time.getPaint().setFakeBoldText(true);

    }
}
