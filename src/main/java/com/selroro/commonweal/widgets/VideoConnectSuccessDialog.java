/*
 * Builds a new centred dialog from the connect-success layout, with a transparent window and
 * raised 300 px from centre. The caller shows and dismisses it.
 */
package com.selroro.commonweal.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.selroro.commonweal.R;

/**
 * 视频连接成功
 */

public class VideoConnectSuccessDialog extends Dialog {

    public VideoConnectSuccessDialog(Context context) {
        super(context);
    }

    public VideoConnectSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Builds a new centred dialog on each call with a transparent window. The dialog is not kept
     * by this class.
     */
    public static VideoConnectSuccessDialog createDialog(Context context){
        VideoConnectSuccessDialog progressBarDialog = new VideoConnectSuccessDialog(context,R.style.Theme_AppCompat_Dialog);
        progressBarDialog.setContentView(R.layout.video_connect_success_dialog_layout);
        progressBarDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams params=progressBarDialog.getWindow().getAttributes();
        progressBarDialog.getWindow().setGravity(Gravity.CENTER);
        // This changes the window's live attribute object before show, so the offset takes effect
        // when the dialog appears. A negative y lifts it above centre.
        params.y=-300;

        return progressBarDialog;
    }
}
