/*
 * Both factory methods end in the four-argument createDialog, which builds a titleless dialog,
 * fills the EditText and switches it between edit and read-only. The confirm button reports the
 * trimmed text to the listener only when editing and then closes the dialog; cancel only closes
 * it.
 */
package com.selroro.commonweal.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.selroro.commonweal.R;

/**
 * 总评（文字评语）弹框。
 * Type 0: the teacher writes or edits the comment; confirm hands the text to OverallListener.
 * Type 1: the comment is only shown, with a single close button.
 */
public class CorrectingOverallDialog extends Dialog {
    /**
     * Any type other than 0 gives the read-only form, not only 1.
     */
    private static final int TYPE_EDIT = 0;

    public interface OverallListener {
        void result(String data);
    }

    private CorrectingOverallDialog(Context context) {
        super(context);
    }

    /** Read-only when type is 1. */
    public static CorrectingOverallDialog createDialog(Context context, int type, String content) {
        // The arguments are reordered and the listener is null, so confirm only closes the dialog
        // even when type is 0.
        return createDialog(context, content, type, null);
    }

    public static CorrectingOverallDialog createDialog(Context context, String content, int type, final OverallListener listener) {
        final CorrectingOverallDialog dialog = new CorrectingOverallDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_correcting_overall);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText contentEt = (EditText) dialog.findViewById(R.id.overall_content_et);
        TextView cancelTv = (TextView) dialog.findViewById(R.id.overall_cancel_tv);
        TextView confirmTv = (TextView) dialog.findViewById(R.id.overall_confirm_tv);
        // null content shows as empty text.
        contentEt.setText(content == null ? "" : content);
        // Puts the cursor after the existing comment, so typing appends to it.
        contentEt.setSelection(contentEt.getText().length());
        final boolean editable = type == TYPE_EDIT;
        if (!editable) {
            // Without focus the text cannot be edited or selected by the keyboard.
            contentEt.setFocusable(false);
            contentEt.setCursorVisible(false);
            cancelTv.setVisibility(View.GONE);
            // With cancel gone, the remaining button closes the dialog.
            confirmTv.setText("关闭");
        }
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener, or the read-only form, skips the result; leading and trailing
                // spaces are trimmed, so blank input arrives as an empty string.
                if (editable && listener != null) {
                    listener.result(contentEt.getText().toString().trim());
                }
                // The dialog closes after the listener has run.
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
