/*
 * Binds rows of online homework items, choosing the layout from two status strings: the homework's
 * own status and the student's submission status. When the homework status is not "1", the
 * submission status decides what appears: a practice button that opens a picture/video choice
 * popup, a continue button, an awaiting-correction image, or a scored image that opens the detail
 * screen. The video and detail screens open only from the onGranted callback of an Acp request for
 * both storage permissions. The video screen also needs a non-empty "video_uid" preference;
 * without it a toast asks the user to set up the camera in settings. Choosing a picture hands the
 * student homework id back to the CommitPictureListener given at construction.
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

/**
 * Item type is the nested online-homework bean; rows use the layoutResId passed to the constructor
 * and are filled in convert.
 */
public class OnlineHomeworkAdapter extends BaseRecyclerAdapter<LessonDetailsInfo.OnlineHomeworkBean> {

    /**
     * Receives the student homework id when the picture option in the popup is chosen; it is
     * called without a null check, so it must be non-null whenever that popup can be shown.
     */
    CommitPictureListener listener;

    public OnlineHomeworkAdapter(Context context, @Nullable List<LessonDetailsInfo.OnlineHomeworkBean> itemList, int layoutResId, CommitPictureListener listener) {
        super(context, itemList, layoutResId);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LessonDetailsInfo.OnlineHomeworkBean onlineHomeworkBean, int position, List<Object> payloads) {
        // Homework-level status; "1" takes precedence over every submission status and shows a
        // disabled practice button.
        String onlineHomeWorkStatus = onlineHomeworkBean.getStatus();
        // Submission status that selects the layout below: "1" practice, "3" continue, "4"
        // awaiting correction, "5" scored; getStudent_homework() is dereferenced here for every
        // row, so each bean needs one.
        String homeworkStatus = onlineHomeworkBean.getStudent_homework().getStatus();
        TextView correctCount = (TextView) baseViewHolder.getView(R.id.correction_score);
        TextView homeworkName = (TextView) baseViewHolder.getView(R.id.homework_name);
        ImageView homeworkImg = (ImageView) baseViewHolder.getView(R.id.homework_img);
        TextView gotoClassTv = (TextView) baseViewHolder.getView(R.id.tv_goto_class);
        TextView courseTypeTv = (TextView) baseViewHolder.getView(R.id.course_type);
        RelativeLayout imageLayout = (RelativeLayout) baseViewHolder.getView(R.id.image_layout);
        View course_bg = baseViewHolder.getView(R.id.course_bg);
        // A new popup is built on every bind so that its two listeners, set at the end of this
        // method, capture this row's bean; it is shown only from the status "1" practice button.
        HomeworkCommitSelectPop pop = new HomeworkCommitSelectPop(getContext());
        homeworkName.setText(onlineHomeworkBean.getTitle());
        homeworkName.setVisibility(View.VISIBLE);
        if (TextUtils.equals(onlineHomeWorkStatus, "1")) {
            gotoClassTv.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
            gotoClassTv.setText("进入课堂练习");
            // Disabling as well as making it unclickable keeps any click listener left on this
            // recycled view by an earlier bind from firing.
            gotoClassTv.setClickable(false);
            gotoClassTv.setEnabled(false);

        } else {
            // Re-enabled because a recycled holder may have been disabled by the homework-status
            // "1" branch.
            gotoClassTv.setClickable(true);
            gotoClassTv.setEnabled(true);
            if (TextUtils.equals(homeworkStatus, "1")) {
                gotoClassTv.setVisibility(View.VISIBLE);
                imageLayout.setVisibility(View.GONE);
                gotoClassTv.setText("进入课堂练习");
                //进入课堂练习
                gotoClassTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows the picture/video choice popup centred with zero offsets; the
                        // title view serves only as the anchor.
                        pop.showAtLocation(homeworkName, Gravity.CENTER, 0, 0);
                    }
                });

            } else if (TextUtils.equals(homeworkStatus, "3")) {
                imageLayout.setVisibility(View.VISIBLE);
                gotoClassTv.setVisibility(View.VISIBLE);
                correctCount.setVisibility(View.GONE);
                gotoClassTv.setText("继续完成");
                courseTypeTv.setText("未完成");
                courseTypeTv.setVisibility(View.VISIBLE);
                // Clears a detail-opening listener that a status "5" bind may have left on this
                // recycled image.
                homeworkImg.setOnClickListener(null);
                course_bg.setVisibility(View.VISIBLE);
                courseTypeTv.setBackgroundColor(Color.parseColor("#7f000000"));
                // Shows the submitted picture, falling back to the default loading drawable if the
                // load fails.
                Glide.with(getContext()).load(onlineHomeworkBean.getStudent_homework().getHomeworkpic().getPicurl()).error(R.drawable.default_loading_img).into(homeworkImg);
                //继续完成
                gotoClassTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for both storage permissions first; only onGranted continues, and a
                        // denial does nothing beyond showing the denial message.
                        Acp.getInstance(getContext()).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE).setDeniedMessage("需要文件读写权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                .build(), new AcpListener() {
                            @Override
                            public void onGranted() {
                                // Read inside onGranted, so the camera setting is checked at tap
                                // time rather than at bind time; an empty value, which is also the
                                // default, shows a toast instead of opening the video screen.
                                String videoId = (String) SharedPreferencesUtil.getData(getContext(), "video_uid", "");
                                if (TextUtils.isEmpty(videoId)) {
                                    AppUtils.ToastUtil.showToast(getContext(), "请先前往设置页面设置摄像头");
                                } else {
                                    Intent intent = new Intent(getContext(), HomeworkVideoMvpActivity.class);
                                    intent.putExtra("student_homework_id", onlineHomeworkBean.getStudent_homework().getStudenthomeworkid());
                                    getContext().startActivity(intent);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                            }
                        });

                    }
                });


            } else if (TextUtils.equals(homeworkStatus, "4")) {
                //待批改
                gotoClassTv.setVisibility(View.GONE);
                imageLayout.setVisibility(View.VISIBLE);
                correctCount.setVisibility(View.GONE);
                courseTypeTv.setText("未批改");
                courseTypeTv.setVisibility(View.VISIBLE);
                course_bg.setVisibility(View.GONE);
                courseTypeTv.setBackgroundColor(Color.parseColor("#FF2647"));
                Glide.with(getContext()).load(onlineHomeworkBean.getStudent_homework().getHomeworkpic().getPicurl()).error(R.drawable.default_loading_img).into(homeworkImg);

                // Replaces any listener from an earlier bind with one that does nothing, so
                // tapping an awaiting-correction image has no effect.
                homeworkImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else if (TextUtils.equals(homeworkStatus, "5")) {
                gotoClassTv.setVisibility(View.GONE);
                imageLayout.setVisibility(View.VISIBLE);
                correctCount.setVisibility(View.VISIBLE);
                // The score string goes straight into the text view and is drawn with a font
                // loaded from the given assets path.
                correctCount.setText(onlineHomeworkBean.getStudent_homework().getScore());
                correctCount.setTypeface(AppUtils.FontUtils.getFont(getContext(),"fonts/MYB-Number-Hand-Normal.otf"));
                courseTypeTv.setVisibility(View.GONE);
                course_bg.setVisibility(View.GONE);
                Glide.with(getContext()).load(onlineHomeworkBean.getStudent_homework().getHomeworkpic().getPicurl()).error(R.drawable.default_loading_img).into(homeworkImg);
                // Tapping a scored picture opens the homework detail screen once storage
                // permissions are granted.
                homeworkImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Acp.getInstance(getContext()).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE).setDeniedMessage("需要文件读写权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                .build(), new AcpListener() {
                            @Override
                            public void onGranted() {
                                Intent intent = new Intent(getContext(), HomeworkDetailMvpActivity.class);
                                intent.putExtra("student_homework_id", onlineHomeworkBean.getStudent_homework().getStudenthomeworkid());
                                getContext().startActivity(intent);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                            }
                        });

                    }
                });
            } else {
                // Any other submission status hides the image block, the button and the title.
                imageLayout.setVisibility(View.GONE);
                gotoClassTv.setVisibility(View.GONE);
                homeworkName.setVisibility(View.GONE);
            }
        }

        // Set after the branches for every row, though only a status "1" row ever shows this
        // popup; each choice dismisses the popup before acting, and this one hands the student
        // homework id to the listener.
        pop.setCommitPictureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                listener.pickImage(onlineHomeworkBean.getStudent_homework().getStudenthomeworkid());

            }
        });
        pop.setCommitVideoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();

                // Unlike the continue button, this path checks the camera setting before the
                // permission request, so a missing setting skips the request entirely.
                String videoId = (String) SharedPreferencesUtil.getData(getContext(), "video_uid", "");
                if (TextUtils.isEmpty(videoId)) {
                    AppUtils.ToastUtil.showToast(getContext(), "请先前往设置页面设置摄像头");
                } else {
                    Acp.getInstance(getContext()).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE).setDeniedMessage("需要文件读写权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                            .build(), new AcpListener() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(getContext(), HomeworkVideoMvpActivity.class);
                            intent.putExtra("student_homework_id", onlineHomeworkBean.getStudent_homework().getStudenthomeworkid());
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
     * Implemented by the host to start picking an image for the given student homework id.
     */
    public interface CommitPictureListener {
        public void pickImage(String homeworkId);
    }
}
