/*
 * Builds a title-less dialog on a transparent window from the dialog_edit_num layout and keeps the
 * number field and the confirm view. The caller supplies the confirm action with setEnsureListener
 * and reads the typed value with getEditText.
 */
package com.selroro.commonweal.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.selroro.commonweal.R;

/**
 * 修改出勤人数弹框：数字输入框，取消和确定。
 * Cancel closes it; confirm only runs the caller's listener, which closes it after the request.
 */
public class EditNumDialog extends Dialog {
    private final EditText numEt;
    private final View ensureView;

    public EditNumDialog(Context context) {
        super(context);
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_edit_num);
        // Removes the default window background, so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        numEt = (EditText) findViewById(R.id.edit_num_et);
        ensureView = findViewById(R.id.edit_num_ensure_tv);
        findViewById(R.id.edit_num_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Replaces any earlier listener on the confirm view.
     */
    public void setEnsureListener(View.OnClickListener listener) {
        ensureView.setOnClickListener(listener);
    }

    public String getEditText() {
        // The text is trimmed, so " 12 " gives "12". Blank input gives "", and nothing here checks
        // that the text is a number.
        return numEt.getText().toString().trim();
    }
}
