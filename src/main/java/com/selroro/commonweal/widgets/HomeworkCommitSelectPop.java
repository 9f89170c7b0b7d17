/*
 * Full-screen popup that offers two choices, picture or video, for submitting homework. The
 * constructor inflates the layout and sets up the window right away, so the popup is ready to show
 * when it returns. The caller attaches actions to the two choices through the setters, and the
 * close icon dismisses the popup.
 */
package com.selroro.commonweal.widgets;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selroro.commonweal.R;

/**
 * 提交作业时的图片视频选择popupwindow
 */

public class HomeworkCommitSelectPop extends PopupWindow{

    Context context;
    ImageView closeImg;
    LinearLayout commitPictureLayout,commitVideoLayout;

    public HomeworkCommitSelectPop(Context httpContext){
        super(httpContext);
        this.context=httpContext;
        initView();
    }


    private void initView(){

        View view= LayoutInflater.from(context).inflate(R.layout.commit_homwork_select_pop,null);
        closeImg= (ImageView) view.findViewById(R.id.close_img);
        commitPictureLayout= (LinearLayout) view.findViewById(R.id.commit_picture_layout);
        commitVideoLayout= (LinearLayout) view.findViewById(R.id.commit_video_layout);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.homework_select_pop_style);
        // Colour 0 is fully transparent. Having any background drawable is what lets outside taps
        // and the back key close a focusable popup on older platform versions.
        setBackgroundDrawable(new PaintDrawable(0));
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Replaces any earlier listener on the picture row. The popup stays open unless that listener
     * dismisses it.
     */
    public void setCommitPictureListener(View.OnClickListener commitPictureListener){
        this.commitPictureLayout.setOnClickListener(commitPictureListener);
    }

    public void setCommitVideoListener(View.OnClickListener commitVideoListener){
        this.commitVideoLayout.setOnClickListener(commitVideoListener);
    }
}
