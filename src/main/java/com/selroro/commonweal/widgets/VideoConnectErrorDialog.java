package com.selroro.commonweal.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.selroro.commonweal.R;

/**
 * 视频连接失败
 */

public class VideoConnectErrorDialog extends Dialog {

    public VideoConnectErrorDialog(Context context) {
        super(context);
    }

    public VideoConnectErrorDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Builds a new dialog on each call; the dialog is not kept by this class. The
     * transparent window lets the layout's own shape show, centred.
     */
    public static VideoConnectErrorDialog createDialog(Context context){
        VideoConnectErrorDialog progressBarDialog = new VideoConnectErrorDialog(context,R.style.Theme_AppCompat_Dialog);
        progressBarDialog.setContentView(R.layout.video_connect_error_dialog_layout);
        progressBarDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressBarDialog.getWindow().setGravity(Gravity.CENTER);

        return progressBarDialog;
    }
}
