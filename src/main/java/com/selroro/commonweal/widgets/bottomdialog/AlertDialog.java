/*
 * Wraps a plain Dialog that builder() creates and fills from the dialog_widgets_alert layout.
 * builder() must run before any setter or show(), because it is the only place the dialog and the
 * three TextView fields are set. Until then they are null. Each setter returns this, so calls can
 * be chained.
 */
package com.selroro.commonweal.widgets.bottomdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selroro.commonweal.R;

/**
 * 确认提示框，链式调用：new AlertDialog(ctx).builder().setMsg(..).setPositiveButton(..)
 * .setNegativeButton(..).show(). A button shows only once it is set; either one closes the
 * dialog, then runs its listener.
 */
public class AlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView msgTv;
    private TextView positiveTv;
    private TextView negativeTv;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new Dialog and new view references. Anything set on the previous one is
     * dropped.
     */
    public AlertDialog builder() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_widgets_alert);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        msgTv = (TextView) dialog.findViewById(R.id.alert_msg_tv);
        positiveTv = (TextView) dialog.findViewById(R.id.alert_positive_tv);
        negativeTv = (TextView) dialog.findViewById(R.id.alert_negative_tv);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        msgTv.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(positiveTv, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(negativeTv, text, listener);
        return this;
    }

    /**
     * Shared by both buttons. The click closes the dialog first and then calls the listener. A
     * null listener is allowed, so setNegativeButton("取消", null) shows a button that only closes
     * the dialog.
     */
    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Shows the dialog most recently built by builder().
     */
    public void show() {
        dialog.show();
    }
}
