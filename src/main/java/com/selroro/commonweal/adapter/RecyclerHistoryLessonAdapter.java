/*
 * Binds lesson sessions: a date line built from the session's start and end timestamps, the course
 * and section titles, and teacher details taken from whichever teacher record is present. The
 * action icon forwards the session's four playback URLs to an OnPlaybackListener. It is enabled
 * only when the coach status is 4 and at least one m3u8 URL is non-empty. Otherwise it is disabled
 * and shows the not-available icon.
 */
package com.selroro.commonweal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.WaitLessonData;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.adapter.BaseViewHolder;
import com.selroro.framework.tools.AppUtils;

import java.util.List;

@SuppressWarnings("unchecked")
public class RecyclerHistoryLessonAdapter extends BaseRecyclerAdapter<WaitLessonData> {

    /**
     * Optional; with none set, taps on the action icon do nothing.
     */
    private OnPlaybackListener onPlaybackListener;

    public void setOnPlaybackListener(OnPlaybackListener onPlaybackListener) {
        this.onPlaybackListener = onPlaybackListener;
    }

    public RecyclerHistoryLessonAdapter(Context context, @Nullable List<WaitLessonData> itemList, int layoutResId) {
        super(context, itemList, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final WaitLessonData waitLessonData, int position, List<Object> payloads) {
        TextView itemDateTv = (TextView) baseViewHolder.getView(R.id.item_history_lesson_date_tv);
        TextView itemTitleTv = (TextView) baseViewHolder.getView(R.id.item_history_lesson_title_tv);
        TextView itemSubTitleTv = (TextView) baseViewHolder.getView(R.id.item_history_lesson_subtitle_tv);
        TextView itemTeacherTv = (TextView) baseViewHolder.getView(R.id.item_history_lesson_teacher_tv);
        TextView itemSchoolTv = (TextView) baseViewHolder.getView(R.id.item_history_lesson_school_tv);
        ImageView itemActionImageView = (ImageView) baseViewHolder.getView(R.id.item_history_lesson_action_imv);

        // Builds "MM-dd  EE  HH:mm-HH:mm" from four formats of stime and one of etime, with two
        // spaces on each side of the weekday; the day and weekday come from stime even if etime
        // falls on another day.
        String date = AppUtils.TimeUtil.timeStampFormat(waitLessonData.getSection_info().getSection_status().getStime(), "MM") + "-"
                + AppUtils.TimeUtil.timeStampFormat(waitLessonData.getSection_info().getSection_status().getStime(), "dd") + "  "
                + AppUtils.TimeUtil.timeStampFormat(waitLessonData.getSection_info().getSection_status().getStime(), "EE") + "  "
                + AppUtils.TimeUtil.timeStampFormat(waitLessonData.getSection_info().getSection_status().getStime(), "HH:mm") + "-"
                + AppUtils.TimeUtil.timeStampFormat(waitLessonData.getSection_info().getSection_status().getEtime(), "HH:mm");

        itemDateTv.setText(date);

        itemTitleTv.setText(waitLessonData.getCourse_info().getTitle());
        itemSubTitleTv.setText(waitLessonData.getSection_info().getTitle());
        // teacher_info wins over schoolteacher; the latter has no school, so "无" (none) is shown.
        if (waitLessonData.getTeacher_info() != null) {
            itemTeacherTv.setText("主讲老师:" + waitLessonData.getTeacher_info().getSname() + "老师");
            itemSchoolTv.setText("毕业学校:" + waitLessonData.getTeacher_info().getSchool_name());
        } else if (waitLessonData.getSchoolteacher() != null) {
            itemTeacherTv.setText("主讲老师:" + waitLessonData.getSchoolteacher().getSname() + "老师");
            itemSchoolTv.setText("毕业学校:" + "无");
        } else {
            // Cleared explicitly so a recycled row doesn't keep a previous teacher.
            itemTeacherTv.setText("");
            itemSchoolTv.setText("");
        }

        // The listener is set on every row; the enabled flag below is what stops taps on rows
        // without playback.
        itemActionImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPlaybackListener != null) {
                    // Passes all four URLs, including the mp4 ones, although only the m3u8 URLs
                    // decide whether the icon is enabled.
                    onPlaybackListener.onPlayback(waitLessonData.getSection_info().getSection_status().getAux_m3u8_url(),
                            waitLessonData.getSection_info().getSection_status().getAux_mp4_url(),
                            waitLessonData.getSection_info().getSection_status().getMain_m3u8_url(),
                            waitLessonData.getSection_info().getSection_status().getMain_mp4_url());
                }
            }
        });

        // Coach status 4 is the only case that can enable playback.
        if(waitLessonData.getCoach_status()==4){
            // When both m3u8 URLs are empty, the icon stays disabled even if mp4 URLs exist.
            if(TextUtils.isEmpty(waitLessonData.getSection_info().getSection_status().getAux_m3u8_url())
            &&  TextUtils.isEmpty(waitLessonData.getSection_info().getSection_status().getMain_m3u8_url())){
                itemActionImageView.setEnabled(false);
                itemActionImageView.setImageResource(R.mipmap.lesson_not_back_icon);
            }else {
                itemActionImageView.setEnabled(true);
                itemActionImageView.setImageResource(R.mipmap.lesson_look_back_icon);
            }
        }else {
            itemActionImageView.setEnabled(false);
            itemActionImageView.setImageResource(R.mipmap.lesson_not_back_icon);
        }

    }

    public interface OnPlaybackListener {
        void onPlayback(String auxM3u8Url, String auxMp4Url, String mainM3u8Url, String mainMp4Url);
    }
}
