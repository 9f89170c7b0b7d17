/*
 * Builds a student's lesson card. It shows a "class now" badge driven by isClassing, a homework
 * badge that compares submitted against total online homework, the teacher's avatar and name, the
 * section thumbnail, the title and a time line. Glide loads both images asynchronously and shows a
 * fallback resource on error. The title and time are drawn fake-bold through their Paint.
 */
package com.selroro.commonweal.adapter;

import android.content.Context;
import android.graphics.Color;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StudentLessonAdapter extends BaseRecyclerAdapter<LessonInfo> {
    public StudentLessonAdapter(Context mContext, @Nullable List<LessonInfo> data, @LayoutRes int layoutResId) {
        super(mContext, data, layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, LessonInfo item, int position, List<Object> payloads) {
        TextView title = helper.getView(R.id.tv_section_title);
        TextView time = helper.getView(R.id.lesson_time);
        TextView teacherName = helper.getView(R.id.teacher_name);
        TextView homeWorkStatus = helper.getView(R.id.homework_status_tv);
        LinearLayout homeWorkLayout = helper.getView(R.id.homework_layout);
        RoundedImageView thumbImv = helper.getView(R.id.lesson_item_img);
        TextView classNowTv = helper.getView(R.id.class_now_tv);
        CircleImageView teacherImg = helper.getView(R.id.teacher_img);
        // INVISIBLE rather than GONE keeps the badge's space, so cards line up whether or not a
        // class is running.
        if (item.isClassing) {
            classNowTv.setVisibility(View.VISIBLE);
        } else {
            classNowTv.setVisibility(View.INVISIBLE);
        }
        //作业个数
        int realCount = item.getStudent_online_homework().getSubmit_count();
        int totalCount = item.getOnline_homework_count();
        // A total of zero hides the whole homework area. Otherwise, 2 of 3 submitted shows red
        // "待提交", and 3 of 3 (or more) shows grey "已提交".
        if (totalCount == 0) {
            homeWorkLayout.setVisibility(View.INVISIBLE);
        } else {
            homeWorkLayout.setVisibility(View.VISIBLE);
            // The totalCount != 0 test always holds here because of the outer check.
            if (realCount < totalCount && totalCount != 0) {
                homeWorkStatus.setText("待提交");
                homeWorkStatus.setTextColor(Color.parseColor("#ffff0000"));
            } else {
                homeWorkStatus.setText("已提交");
                homeWorkStatus.setTextColor(Color.parseColor("#ff999999"));
            }
        }
        //设置头像等信息
        LessonInfo.SchoolteacherBean schoolteacherBean = item.getSchoolteacher();
        LessonInfo.TeacherInfoBean teacherInfoBean = item.getTeacher_info();
        // schoolteacher takes precedence over teacher_info. This is the reverse of
        // RecyclerWaitLessonAdapter. A failed avatar load shows the launcher icon.
        if (schoolteacherBean != null) {
            Glide.with(getContext()).load(schoolteacherBean.getAvatar()).error(R.mipmap.ic_launcher).into(teacherImg);
            teacherName.setText(schoolteacherBean.getSname());
        } else if (teacherInfoBean != null) {
            Glide.with(getContext()).load(teacherInfoBean.getAvatar()).error(R.mipmap.ic_launcher).into(teacherImg);
            teacherName.setText(teacherInfoBean.getSname());
        }

        //设置图片
        Glide.with(getContext()).load(item.getSection_info().getSection_thumb_url()).error(R.drawable.default_loading_img).into(thumbImv);
        title.setText(item.getSection_info().getTitle());
        time.setText(AppUtils.TimeUtil.timeStampFormat(item.getSection_info().getSection_status().getStime(), "M月d日") + " " + AppUtils.TimeUtil.timeStampToLastDays(item.getSection_info().getSection_status().getStime()) + " " + AppUtils.TimeUtil.timeStampFormat(item.getSection_info().getSection_status().getStime(), "HH:mm") + "-" + AppUtils.TimeUtil.timeStampFormat(item.getSection_info().getSection_status().getEtime(), "HH:mm"));
        // The flag is set on the view's Paint on every bind. It affects how the whole text is
        // drawn, not a span within it.
        title.getPaint().setFakeBoldText(true);
        time.getPaint().setFakeBoldText(true);
    }
}
