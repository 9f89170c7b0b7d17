/*
 * createDialog builds a titleless bottom dialog from its layout, with a transparent window
 * background, and keeps the hint TextView. setHint then changes the text while the dialog is shown
 * or before it is.
 */
package com.selroro.commonweal.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selroro.commonweal.R;

/**
 * 底部加载提示：屏幕底部的小进度条和一行提示文字。
 * It does not dim or block the screen: touches outside it still reach the pictures below.
 */
public class BottomTextProgressDialog extends Dialog {
    private TextView hintTv;

    /**
     * Private, so dialogs come only from createDialog, which is also where hintTv is set.
     */
    private BottomTextProgressDialog(Context context) {
        super(context);
    }

    public static BottomTextProgressDialog createDialog(Context context) {
        BottomTextProgressDialog dialog = new BottomTextProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bottom_text_progress);
        // setHint depends on this lookup; a dialog made any other way would have a null hintTv.
        dialog.hintTv = (TextView) dialog.findViewById(R.id.bottom_progress_hint_tv);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Clearing the dim and making the window non-touch-modal is what lets touches outside it
        // reach the window below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // Outside touches neither dismiss it nor are consumed by it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void setHint(String hint) {
        hintTv.setText(hint);
    }
}
