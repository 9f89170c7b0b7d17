/*
 * Binds each lesson to a card row. The row shows the course and section titles and the counts of
 * handouts, courseware, in-class exercises and after-class homework. It also shows the students'
 * submitted and corrected counts for both kinds of homework, a teacher or course-type label with a
 * matching icon, and a bold start-end time. The label depends on course_style and, for
 * self-directed courses, on the course's is_private flag. A corrected count turns red whenever it
 * differs from its submitted count, so those rows stand out.
 */
package com.selroro.commonweal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.LessonInfo;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.adapter.BaseViewHolder;
import com.selroro.framework.tools.AppUtils;

import java.util.List;

/**
 * 所有课程列表适配器
 */
public class LessonAllAdapter extends BaseRecyclerAdapter<LessonInfo> {

    public LessonAllAdapter(Context context, @Nullable List<LessonInfo> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, LessonInfo item, int positions, List<Object> payload) {
        TextView lesson_name_tv = viewHolder.getView(R.id.lesson_name_tv);
        TextView lesson_time = viewHolder.getView(R.id.lesson_time);
        TextView lesson_content_tv = viewHolder.getView(R.id.lesson_content_tv);//小节名称
        TextView coach_count = viewHolder.getView(R.id.coach_count);
        TextView courseware_count = viewHolder.getView(R.id.courseware_count);
        TextView online_homework_count = viewHolder.getView(R.id.online_homework_count);
        TextView offline_homework_count = viewHolder.getView(R.id.offline_homework_count);
        TextView teacher_name = viewHolder.getView(R.id.teacher_name);
        TextView online_homework_submit_count = viewHolder.getView(R.id.online_homework_submit_count);
        TextView online_homework_correct_count = viewHolder.getView(R.id.online_homework_correct_count);
        TextView offline_homework_submit_count = viewHolder.getView(R.id.offline_homework_submit_count);
        TextView offline_homework_correct_count = viewHolder.getView(R.id.offline_homework_correct_count);
        TextView teacher_style = viewHolder.getView(R.id.teacher_style);
        // The setters below dereference the course, section and both student homework objects
        // without null checks, so each LessonInfo needs all of them. Counts are prefixed with an
        // empty string so that setText receives text rather than an int, which it would treat as a
        // string resource id.
        ImageView course_type_img = viewHolder.getView(R.id.course_type_img);
        /**
         * 课程名称
         */
        lesson_name_tv.setText("课程："+item.getCourse_info().getTitle());
        /**
         * 小节
         */
        lesson_content_tv.setText(item.getSection_info().getTitle());
        /**
         * 讲义数目
         */
        coach_count.setText("讲义："+item.getCoach_count());
        /**
         * 课件数目
         */
        courseware_count.setText("课件："+item.getCourseware_count());
        /**
         * 课堂练习
         */
        online_homework_count.setText("课堂练习："+"("+item.getOnline_homework_count()+")");
        /**
         * 课后作业
         */
        offline_homework_count.setText("课后作业："+"("+item.getOffline_homework_count()+")");
        /**
         * 在线作业提交数目
         */
        online_homework_submit_count.setText(""+item.getStudent_online_homework().getSubmit_count());
        /**
         * 在线作业批改数目
         */
        online_homework_correct_count.setText(""+item.getStudent_online_homework().getCorrect_count());
        /**
         * 离线作业提交数目
         */
        offline_homework_submit_count.setText(""+item.getStudent_offline_homework().getSubmit_count());
        /**
         * 离线作业批改数目
         */
        offline_homework_correct_count.setText(""+item.getStudent_offline_homework().getCorrect_count());
        /**
         * 课程类型 1 双师课程   2自主课程
         */
        int course_style = item.getCourse_style();
        /**
         * 课程是否私有  0 共有  1 私有
         */
        int is_private = item.getCourse_info().getIs_private();
        // Either teacher object may be null. For dual-teacher courses the school teacher takes
        // precedence over teacher_info when both exist.
        LessonInfo.SchoolteacherBean schoolteacher = item.getSchoolteacher();
        LessonInfo.TeacherInfoBean teacher_info = item.getTeacher_info();
        // course_style 1 is a dual-teacher course. It shows the teacher icon and the teacher_style
        // tag when a teacher name is available. Without one it falls back to the course icon, a
        // generic dual-teacher label and a hidden tag.
        if(course_style==1){//双师课程
            /**
             * 教师名称
             */
            /**
             * 显示双师标色
             */
            if(schoolteacher!=null){
                teacher_name.setText(schoolteacher.getSname());
                course_type_img.setImageResource(R.mipmap.lesson_teacher_img);
                teacher_style.setVisibility(View.VISIBLE);
            }else if(teacher_info!=null){
                teacher_name.setText(teacher_info.getSname());
                course_type_img.setImageResource(R.mipmap.lesson_teacher_img);
                teacher_style.setVisibility(View.VISIBLE);
            }else{
                course_type_img.setImageResource(R.mipmap.kecheng);
                teacher_name.setText("双师课程");
                teacher_style.setVisibility(View.GONE);
            }
        }else if(course_style==2){//自主课程
            // Self-directed courses (style 2) never show the teacher tag. The label reads public
            // self-directed when is_private is 0 and self-built for any other value.
            course_type_img.setImageResource(R.mipmap.kecheng);
            teacher_style.setVisibility(View.GONE);
            if(is_private==0){//公有
                teacher_name.setText("自主课程");
            }else{//私有
                teacher_name.setText("自建课程");
            }
        }


        //判断课堂练习提交数目是否和批改数目相同
        if (item.getStudent_online_homework().getSubmit_count() != item.getStudent_online_homework().getCorrect_count()) {

            // For example, 5 submitted but 3 corrected shows the corrected count in red, while 5
            // and 5 sets it back to grey. Rows are recycled and the text color persists, so both
            // branches are needed.
            online_homework_correct_count.setTextColor(Color.parseColor("#ff0000"));

        }else{
            online_homework_correct_count.setTextColor(Color.parseColor("#666666"));
        }
        //判断课后作业提交数目和批改数目相同
        if (item.getStudent_offline_homework().getSubmit_count() != item.getStudent_offline_homework().getCorrect_count()) {

            // The same rule applies to after-class homework: any mismatch between the submitted
            // and corrected counts paints the corrected count red.
            offline_homework_correct_count.setTextColor(Color.parseColor("#ff0000"));

        }else{
            offline_homework_correct_count.setTextColor(Color.parseColor("#666666"));
        }
        /**
         * 上课时间
         */
        String stime = AppUtils.TimeUtil.timeStampFormat(item.getSection_info().getSection_status().getStime(), "yyyy.MM.dd EE HH:mm");
        // The start time includes the date and weekday (EE), and the end time only hours and
        // minutes; the next line joins them with a dash.
        String etime = AppUtils.TimeUtil.timeStampFormat(item.getSection_info().getSection_status().getEtime(), "HH:mm");
        lesson_time.setText(stime+"-"+etime);
        lesson_time.getPaint().setFakeBoldText(true);

}}
