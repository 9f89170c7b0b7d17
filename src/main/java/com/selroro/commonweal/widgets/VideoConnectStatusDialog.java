/*
 * Builds a centred loading dialog, raised 300 px, whose icon spins from the moment it is created.
 * createDialog sets the layout first because the icon for the animator is looked up inside it. The
 * transparent window lets the layout's own shape show.
 */
package com.selroro.commonweal.widgets;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.selroro.commonweal.R;

/**
 * 视频连接中
 */

public class VideoConnectStatusDialog extends Dialog {

    public VideoConnectStatusDialog(Context context) {
        super(context);
    }

    public VideoConnectStatusDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Builds a new dialog on each call, with the loading icon already spinning. The dialog is
     * not kept by this class.
     */
    public static VideoConnectStatusDialog createDialog(Context context){
        VideoConnectStatusDialog progressBarDialog = new VideoConnectStatusDialog(context,R.style.Theme_AppCompat_Dialog);
        progressBarDialog.setContentView(R.layout.video_connect_dialog_layout);
        progressBarDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams params=progressBarDialog.getWindow().getAttributes();
        progressBarDialog.getWindow().setGravity(Gravity.CENTER);
        // params is the window's own attribute object and is read when the dialog is shown, so
        // this change applies without setAttributes. A negative y moves the dialog up from the
        // centre.
        params.y=-300;

        // The rotation ends at 359 so the wrap back to 0 does not repeat an angle. Each turn takes
        // 1400 ms, and the linear interpolator keeps the speed constant.
        ObjectAnimator animator=ObjectAnimator.ofFloat((ImageView) progressBarDialog.findViewById(R.id.loading_imv),"rotation",0f,359f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1400);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        return progressBarDialog;
    }

    /**
     * Skipping Dialog's own touch handling means a tap outside the window never cancels this
     * dialog.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return false;
    }
}
