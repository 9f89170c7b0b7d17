/*
 * Binds each offline homework item to a row whose button, thumbnail, status badge and score depend
 * on two codes: the homework's own status and the student's homework status. Starting work opens a
 * chooser popup. Its picture option hands the student homework id to the host's
 * CommitPictureListener. Its video option, like the continue button, opens the video activity only
 * when a camera uid is stored in shared preferences and storage permissions are granted. Tapping a
 * graded item's image opens the detail activity. Every denied-permission callback here does
 * nothing.
 */
package com.selroro.commonweal.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.LessonDetailsInfo;
import com.selroro.commonweal.ui.homework.HomeworkDetailMvpActivity;
import com.selroro.commonweal.ui.homework.HomeworkVideoMvpActivity;
import com.selroro.commonweal.widgets.HomeworkCommitSelectPop;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.adapter.BaseViewHolder;
import com.selroro.framework.tools.AppUtils;
import com.selroro.framework.tools.SharedPreferencesUtil;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.List;

public class OfflineHomeworkAdapter extends BaseRecyclerAdapter<LessonDetailsInfo.OfflineHomeworkBean> {

    /**
     * Supplied by the host, which performs the actual image picking for a given student homework
     * id.
     */
    CommitPictureListener listener;
    public OfflineHomeworkAdapter(Context context, @Nullable List<LessonDetailsInfo.OfflineHomeworkBean> data, int layoutId,CommitPictureListener listener) {
        super(context, data, layoutId);
        this.listener=listener;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, LessonDetailsInfo.OfflineHomeworkBean item, int positions, List<Object> payload) {
        String status = item.getStatus();
        // getStudent_homework() is dereferenced unconditionally here and in the listeners, so
        // every item must carry a student homework object.
        String student_homework_status = item.getStudent_homework().getStatus();
        TextView homework_name = viewHolder.getView(R.id.homework_name);
        TextView correction_score = viewHolder.getView(R.id.correction_score);
        ImageView homework_img = viewHolder.getView(R.id.homework_img);
        TextView tv_goto_class = viewHolder.getView(R.id.tv_goto_class);
        TextView course_type = viewHolder.getView(R.id.course_type);
        RelativeLayout image_layout = viewHolder.getView(R.id.image_layout);
        View course_bg = viewHolder.getView(R.id.course_bg);
        /**
         * 作业名称
         */
        homework_name.setText(item.getTitle());
        // Title visibility and the image click listener are reset on each bind because rows are
        // recycled. Only the graded branch sets an image listener, and only the fallback branch
        // hides the title.
        homework_name.setVisibility(View.VISIBLE);
        homework_img.setOnClickListener(null);
        // A fresh popup is built on each bind. Its picture and video listeners are attached at the
        // end of convert, after the branch that may show it.
        HomeworkCommitSelectPop pop=new HomeworkCommitSelectPop(getContext());
        /**
         * 作业状态为1时，开始作业按钮不可点击
         */
        if (TextUtils.equals(status, "1")) {
            // Homework status "1" shows the start button but disables it, whatever the student's
            // status.
            tv_goto_class.setVisibility(View.VISIBLE);
            image_layout.setVisibility(View.GONE);
            tv_goto_class.setText("开始作业");
            tv_goto_class.setClickable(false);
            tv_goto_class.setEnabled(false);
        } else {
            // Re-enabled explicitly so that a recycled row disabled for status "1" becomes
            // clickable again.
            tv_goto_class.setClickable(true);
            tv_goto_class.setEnabled(true);
            // Student status "1" means not yet started: the start button opens the submission
            // chooser popup, centered over the title.
            if (TextUtils.equals(student_homework_status, "1")) {
               tv_goto_class.setVisibility(View.VISIBLE);
                image_layout.setVisibility(View.GONE);
                tv_goto_class.setText("开始作业");
                tv_goto_class.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.showAtLocation(homework_name, Gravity.CENTER,0,0);
                    }
                });
            } else if (TextUtils.equals(student_homework_status, "3")) {//未完成
                // Status "3" (unfinished) shows the current picture with a dimmed badge and a
                // continue button that leads to video recording.
                image_layout.setVisibility(View.VISIBLE);
                tv_goto_class.setVisibility(View.VISIBLE);
                correction_score.setVisibility(View.GONE);
                tv_goto_class.setText("继续完成");
                course_type.setText("未完成");
                course_type.setVisibility(View.VISIBLE);
                course_bg.setVisibility(View.VISIBLE);
                course_type.setBackgroundColor(Color.parseColor("#7f000000"));
                // Glide falls back to the default loading image if the submitted picture fails to
                // load. getHomeworkpic() must be non-null for statuses 3, 4 and 5.
                Glide.with(getContext()).load(item.getStudent_homework().getHomeworkpic().getPicurl()).error(R.drawable.default_loading_img).into(homework_img);
                tv_goto_class.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Permission is requested first and the camera uid is checked only after
                        // it is granted, which is the reverse order of the popup's video path.
                        Acp.getInstance(getContext()).request(new AcpOptions.Builder()
                                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .setDeniedMessage("需要文件读写权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                        .build(),
                                new AcpListener() {
                                    @Override
                                    public void onGranted() {

                                        // An empty stored video_uid means no camera has been
                                        // configured, so the user is told to set one up instead of
                                        // the recorder opening.
                                        if(TextUtils.isEmpty((String) SharedPreferencesUtil.getData(getContext(),"video_uid",""))){
                                            AppUtils.ToastUtil.showToast(getContext(),"请先前往设置页面设置摄像头");
                                        }else {
                                            Intent intent = new Intent(getContext(), HomeworkVideoMvpActivity.class);
                                            intent.putExtra("student_homework_id", item.getStudent_homework().getStudenthomeworkid());
                                            getContext().startActivity(intent);
                                        }

                                    }
                                    @Override
                                    public void onDenied(List<String> permissions) {

                                    }
                                });
                    }
                });
            }
            else if (TextUtils.equals(student_homework_status, "4")){//未批改
                // Status "4" (submitted, awaiting correction) offers no action: it shows the
                // picture with a red badge and hides the button.
                tv_goto_class.setVisibility(View.GONE);
                image_layout.setVisibility(View.VISIBLE);
                correction_score.setVisibility(View.GONE);
                course_type.setText("未批改");
                course_type.setVisibility(View.VISIBLE);
                course_bg.setVisibility(View.GONE);
                course_type.setBackgroundColor(Color.parseColor("#FF2647"));
                Glide.with(getContext()).load(item.getStudent_homework().getHomeworkpic().getPicurl()).error(R.drawable.default_loading_img).into(homework_img);

            }
            else if (TextUtils.equals(student_homework_status, "5")){//已批改状态5
                // Status "5" (corrected) shows the score in the font loaded from
                // fonts/MYB-Number-Hand-Normal.otf and hides both the badge and the button.
                correction_score.setVisibility(View.VISIBLE);
                correction_score.setText(item.getStudent_homework().getScore());
                correction_score.setTypeface(AppUtils.FontUtils.getFont(getContext(),"fonts/MYB-Number-Hand-Normal.otf"));
                tv_goto_class.setVisibility(View.GONE);
                image_layout.setVisibility(View.VISIBLE);
                course_type.setVisibility(View.GONE);
                course_bg.setVisibility(View.GONE);
                Glide.with(getContext()).load(item.getStudent_homework().getHomeworkpic().getPicurl()).error(R.drawable.default_loading_img).into(homework_img);
                // Tapping the graded picture opens the homework detail screen for this student
                // homework, once storage permission is granted.
                homework_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Acp.getInstance(getContext()).request(new AcpOptions.Builder()
                                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .setDeniedMessage("需要文件读写权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                        .build(),
                                new AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        Intent intent = new Intent(getContext(), HomeworkDetailMvpActivity.class);
                                        intent.putExtra("student_homework_id", item.getStudent_homework().getStudenthomeworkid());
                                        getContext().startActivity(intent);
                                    }
                                    @Override
                                    public void onDenied(List<String> permissions) {

                                    }
                                });
                    }
                });
            } else{
                // Any other student status hides the button, the picture and the homework title,
                // leaving the row empty.
                image_layout.setVisibility(View.GONE);
                tv_goto_class.setVisibility(View.GONE);
                homework_name.setVisibility(View.GONE);

            }
        }
        /**
         * 全局监听拍照操作
         */
        pop.setCommitPictureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before delegating, so image picking starts with the
                // chooser already closed.
                pop.dismiss();
                listener.pickImage(item.getStudent_homework().getStudenthomeworkid());
            }
        });
        /**
         * 全局监听录视频操作
         */
        pop.setCommitVideoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                // Here the camera uid is checked before permissions are requested, so a missing
                // uid shows the toast without any permission prompt.
                if(TextUtils.isEmpty((String) SharedPreferencesUtil.getData(getContext(),"video_uid",""))){
                    AppUtils.ToastUtil.showToast(getContext(),"请先前往设置页面设置摄像头");
                }else {
                    Acp.getInstance(getContext()).request(new AcpOptions.Builder()
                                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .setDeniedMessage("需要文件读写权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                    .build(),
                            new AcpListener() {
                                @Override
                                public void onGranted() {

                                    Intent intent=new Intent(getContext(), HomeworkVideoMvpActivity.class);
                                    intent.putExtra("student_homework_id",item.getStudent_homework().getStudenthomeworkid());
                                    getContext().startActivity(intent);
                                }
                                @Override
                                public void onDenied(List<String> permissions) {

                                }
                            });
                }


            }
        });
    }

    /**
     * Implemented by the host to start image selection for the given student homework id.
     */
    public interface CommitPictureListener{
        void pickImage(String student_homework_id);
    }
}
