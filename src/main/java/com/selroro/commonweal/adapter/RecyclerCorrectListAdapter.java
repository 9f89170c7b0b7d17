/*
 * Binds student homework submissions sized for two columns, each with the student's avatar and
 * name, a cover image and a status overlay chosen from the submission status. Status "5" shows the
 * score, "4" a pending label, "3" an unfinished label with the alpha view, and anything else an
 * empty placeholder. The value from setLessonType and the signed-in user's type decide whether
 * pending items also show the alpha view. Taps on the cover are forwarded with position, status
 * and bean to the listener set through setOnItemButtonClickListener.
 */
package com.selroro.commonweal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.CorrectListBean;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.adapter.BaseViewHolder;
import com.selroro.framework.images.ImageUtils;
import com.selroro.framework.tools.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

@SuppressWarnings("unchecked")
public class RecyclerCorrectListAdapter extends BaseRecyclerAdapter<CorrectListBean> {

    /**
     * Lesson type values compared with lessonType; only TYPE_DOUBLE changes binding, and only in
     * the status "4" branch.
     */
    public static final String TYPE_DOUBLE = "1";
    public static final String TYPE_ALONG = "2";
    OnItemButtonClickListener onItemButtonClickListener;
    /**
     * Measured once in the constructor; later changes in screen width aren't picked up.
     */
    int screenWidth = 0;
    /**
     * Defaults to TYPE_ALONG, so pending items stay without the alpha view until
     * setLessonType(TYPE_DOUBLE) is called and the user type also matches.
     */
    private String lessonType = TYPE_ALONG;

    public RecyclerCorrectListAdapter(Context context, @Nullable List<CorrectListBean> itemList, int layoutResId) {
        super(context, itemList, layoutResId);
        screenWidth = AppUtils.ScreenUtil.getScreenWidth(context);
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }

    /**
     * Takes effect on the next bind; the setter doesn't refresh rows itself.
     */
    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CorrectListBean correctListBean, final int position, List<Object> payloads) {
        ImageView itemImageView = (ImageView) baseViewHolder.getView(R.id.item_correct_imv);
        View itemBackgroundView = baseViewHolder.getView(R.id.item_correct_background_view);
        View itemAlphaView = baseViewHolder.getView(R.id.item_correct_alpha_view);
        TextView itemCodeTv = (TextView) baseViewHolder.getView(R.id.item_correct_code_tv);
        TextView itemStatusTv = (TextView) baseViewHolder.getView(R.id.item_correct_status_tv);
        TextView itemNameTv = (TextView) baseViewHolder.getView(R.id.item_correct_name_tv);
        CircleImageView itemIconImageView = (CircleImageView) baseViewHolder.getView(R.id.item_correct_icon_imv);

        AppUtils.FontUtils.setFont(getContext(),itemCodeTv);

        // Cover width is half the screen minus 54dp and background width half the screen minus
        // 6dp; e.g. on a 1080px screen where 54dp is 162px, w = (1080 - 162) / 2 = 459.
        int w = (screenWidth - AppUtils.ScreenUtil.dp2px(getContext(), 54)) / 2;
        int s = (screenWidth - AppUtils.ScreenUtil.dp2px(getContext(), 6)) / 2;
        itemImageView.getLayoutParams().width = w;
        // Height w / 0.75 gives a 3:4 portrait cover: 459 becomes 612.
        itemImageView.getLayoutParams().height = (int) (w / 0.75f);
        itemBackgroundView.getLayoutParams().width = s;

        // Status "5" shows the score. The corrected picture is preferred, with the source image's
        // L url as fallback. If neither is present, the empty placeholder is shown.
        if (TextUtils.equals(correctListBean.getStatus(), "5")) {
            itemCodeTv.setVisibility(View.VISIBLE);
            itemStatusTv.setVisibility(View.GONE);
            itemAlphaView.setVisibility(View.GONE);
            itemCodeTv.setText(correctListBean.getScore());
            if (!TextUtils.isEmpty(correctListBean.getHomeworkpic().getCorrect_pic_url())) {
                ImageUtils.loadImages(getContext(), correctListBean.getHomeworkpic().getCorrect_pic_url(), itemImageView);
            } else {
                if(correctListBean.getHomeworkpic().getSource_img()!=null){
                    ImageUtils.loadImages(getContext(), correctListBean.getHomeworkpic().getSource_img().getL().getUrl(), itemImageView);
                } else {
                    itemImageView.setImageResource(R.mipmap.correct_list_homework_empty_icon);
                }
            }
        } else if (TextUtils.equals(correctListBean.getStatus(), "4")) {
            itemCodeTv.setVisibility(View.GONE);
            itemAlphaView.setVisibility(View.GONE);
            itemStatusTv.setVisibility(View.VISIBLE);
            itemStatusTv.setText("待批改");
            itemStatusTv.setBackgroundColor(Color.parseColor("#FFFF2647"));
            if(correctListBean.getHomeworkpic().getSource_img()!=null){
                ImageUtils.loadImages(getContext(), correctListBean.getHomeworkpic().getSource_img().getL().getUrl(), itemImageView);
            } else {
                itemImageView.setImageResource(R.mipmap.correct_list_homework_empty_icon);
            }

            // Pending items get the alpha view only in a double lesson viewed by user type 6; it
            // was reset to GONE just above, so recycled rows don't keep it.
            if (TextUtils.equals(lessonType, TYPE_DOUBLE) && UserInfoManager.getUserInfo().getUser_type() == 6) {
                itemAlphaView.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals(correctListBean.getStatus(), "3")) {
            itemCodeTv.setVisibility(View.GONE);
            // Unfinished items always show the alpha view, unlike pending ones.
            itemAlphaView.setVisibility(View.VISIBLE);
            itemStatusTv.setVisibility(View.VISIBLE);
            itemStatusTv.setText("未完成");
            itemStatusTv.setBackgroundColor(Color.parseColor("#7F000000"));
            if(correctListBean.getHomeworkpic().getSource_img()!=null){
                ImageUtils.loadImages(getContext(), correctListBean.getHomeworkpic().getSource_img().getL().getUrl(), itemImageView);
            } else {
                itemImageView.setImageResource(R.mipmap.correct_list_homework_empty_icon);
            }

        } else {
            // Unknown statuses hide every overlay and show the empty placeholder instead of
            // loading a picture.
            itemAlphaView.setVisibility(View.GONE);
            itemStatusTv.setVisibility(View.GONE);
            itemCodeTv.setVisibility(View.GONE);
            itemImageView.setImageResource(R.mipmap.correct_list_homework_empty_icon);
        }

        // The position is captured at bind time; with no listener set, the tap does nothing.
        itemImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemButtonClickListener != null) {
                    onItemButtonClickListener.onItemButtonClick(position, correctListBean.getStatus(),correctListBean);
                }
            }
        });
        // Avatar and name are filled for every status, so studentinfo must be present on each
        // bean.
        ImageUtils.loadImages(getContext(), correctListBean.getStudentinfo().getAvatar(), itemIconImageView);
        itemNameTv.setText(correctListBean.getStudentinfo().getSname());
    }

    /**
     * Status is passed as the raw string ("3", "4", "5" or another value) so the host can choose
     * an action without reading the bean again.
     */
    public interface OnItemButtonClickListener {
        void onItemButtonClick(int position, String status, CorrectListBean correctListBean);
    }
}
