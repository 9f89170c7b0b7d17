/*
 * Builds an upcoming-lesson card. It shows a date and time line built from the section's start and
 * end timestamps, the course and section titles, teacher and school lines, and a status area
 * driven by the section's coach status. Status 1 shows a hint and hides the action image. Statuses
 * 2 and 3 show an enter icon or a live icon. Any other value shows neither. Tapping the action
 * image forwards section status fields, the section title and teacher_info to an optional
 * OnStartLiveListener set by the host.
 */
package com.selroro.commonweal.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.TeacherInfoData;
import com.selroro.commonweal.bean.WaitLessonData;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.adapter.BaseViewHolder;
import com.selroro.framework.tools.AppUtils;

import java.util.List;

/**
 * 待上课适配器
 */
public class RecyclerWaitLessonAdapter extends BaseRecyclerAdapter<WaitLessonData> {
    /**
     * Implemented by the host to react to a tap on a card's action image. It receives the room id,
     * submit_sig, section title, start time and the teacher_info object.
     */
    public interface OnStartLiveListener {
        void onStartLive(String roomid, String submit_sig, String title, String stime, TeacherInfoData teacherInfoData);
    }

    /**
     * May stay null, in which case taps on the action image do nothing.
     */
    private OnStartLiveListener onStartLiveListener;

    /**
     * The field is read at click time, so replacing the listener also affects rows that are
     * already bound.
     */
    public void setOnStartLiveListener(OnStartLiveListener onStartLiveListener) {
        this.onStartLiveListener = onStartLiveListener;
    }

    public RecyclerWaitLessonAdapter(Context mContext, @Nullable List<WaitLessonData> data, @LayoutRes int layoutResId) {
        super(mContext, data, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WaitLessonData item, int position, List<Object> payloads) {
        TextView dateTv = helper.getView(R.id.item_wait_lesson_date_tv);
        TextView titleTv = helper.getView(R.id.item_wait_lesson_title_tv);
        TextView subtitleTv = helper.getView(R.id.item_wait_lesson_subtitle_tv);
        TextView stateTv = helper.getView(R.id.item_wait_lesson_state_tv);
        TextView teacherTv = helper.getView(R.id.item_wait_lesson_teacher_tv);
        TextView hintTv = helper.getView(R.id.item_wait_lesson_hint_tv);
        TextView schoolTv = helper.getView(R.id.item_wait_lesson_school_tv);
        View view = helper.getView(R.id.item_wait_lesson_state_view);
        ImageView imageView = helper.getView(R.id.item_wait_lesson_action_imv);
        // Month, day and weekday come from the start timestamp; the clock range runs from start to
        // end. The result has the shape "MM-dd  EE  HH:mm-HH:mm", with two spaces between the
        // groups.
        dateTv.setText(AppUtils.TimeUtil.timeStampFormat(item.getSection_info().getSection_status().getStime(), "MM") + "-" + AppUtils.TimeUtil.timeStampFormat(item.getSection_info().getSection_status().getStime(), "dd") + "  " +
                AppUtils.TimeUtil.timeStampFormat(item.getSection_info().getSection_status().getStime(), "EE") + "  " + AppUtils.TimeUtil.timeStampFormat(item.getSection_info().getSection_status().getStime(), "HH:mm") + "-" + AppUtils.TimeUtil.timeStampFormat(item.getSection_info().getSection_status().getEtime(), "HH:mm"));

        titleTv.setText(item.getCourse_info().getTitle());
        subtitleTv.setText(item.getSection_info().getTitle());
        // teacher_info takes precedence over schoolteacher. The schoolteacher branch has no
        // school, so "无" is shown. When both are null, both texts are cleared.
        if (item.getTeacher_info() != null) {
            teacherTv.setText("主讲老师:" + item.getTeacher_info().getSname() + "老师");
            schoolTv.setText("毕业学校:" + item.getTeacher_info().getSchool_name());
        } else if (item.getSchoolteacher() != null) {
            teacherTv.setText("主讲老师:" + item.getSchoolteacher().getSname() + "老师");
            schoolTv.setText("毕业学校:无");
        } else {
            teacherTv.setText("");
            schoolTv.setText("");
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStartLiveListener != null) {
                    // Passes getTeacher_info() as it is, including for rows whose teacher line
                    // came from schoolteacher.
                    onStartLiveListener.onStartLive(item.getSection_info().getSection_status().getRoomid(), item.getSection_info().getSection_status().getSubmit_sig(), item.getSection_info().getTitle(), item.getSection_info().getSection_status().getStime(), item.getTeacher_info());
                }
            }
        });
        // Every branch sets the state text, the image visibility, the hint visibility and the
        // status colour, so a reused row keeps none of its earlier state. The image resource is
        // set only in branches 2 and 3, where the image is visible.
        if (1 == item.getSection_info().getSection_status().getCoach_status()) {
            stateTv.setText("");
            // INVISIBLE keeps the image's space, so the card layout does not shift between
            // statuses.
            imageView.setVisibility(View.INVISIBLE);
            hintTv.setVisibility(View.VISIBLE);
            view.setBackgroundColor(getContext().getResources().getColor(R.color.lesson_wait_state_not_color));
        } else if (2 == item.getSection_info().getSection_status().getCoach_status()) {
            stateTv.setText("即将开始");
            imageView.setImageResource(R.mipmap.lesson_into_class_icon);
            imageView.setVisibility(View.VISIBLE);
            view.setBackgroundColor(getContext().getResources().getColor(R.color.lesson_wait_state_will_color));
            hintTv.setVisibility(View.GONE);
        } else if (3 == item.getSection_info().getSection_status().getCoach_status()) {
            view.setBackgroundColor(getContext().getResources().getColor(R.color.lesson_wait_state_yet_color));
            stateTv.setText("");
            imageView.setImageResource(R.mipmap.lesson_live_icon);
            imageView.setVisibility(View.VISIBLE);
            hintTv.setVisibility(View.GONE);
        } else {
            stateTv.setText("");
            view.setBackgroundColor(getContext().getResources().getColor(R.color.lesson_wait_state_will_color));
            imageView.setVisibility(View.INVISIBLE);
            hintTv.setVisibility(View.GONE);
        }
    }
}
