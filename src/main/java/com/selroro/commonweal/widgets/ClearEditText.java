/*
 * Keeps one icon drawable and puts it in or out of the right compound slot whenever the text or
 * focus changes. onTouchEvent treats an ACTION_UP over that slot as a clear request; the resulting
 * text change hides the icon again.
 */
package com.selroro.commonweal.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.selroro.commonweal.R;

/**
 * 带清除图标的输入框：获得焦点且有内容时在右侧显示清除图标，点按图标清空内容。
 * A right drawable set in XML is used as the icon; otherwise R.drawable.clear_edit_text_icon.
 */
public class ClearEditText extends EditText {
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable in the left, top, right, bottom array.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = ContextCompat.getDrawable(context, R.drawable.clear_edit_text_icon);
        }
        // setCompoundDrawables uses the drawable's bounds as they are, so without this the icon
        // would be drawn at zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // A new view normally lacks focus, so this first call removes the icon from the slot.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = clearIcon != null && hasFocus() && getText() != null && getText().length() > 0;
        // Only the right slot changes; the other three drawables are passed back unchanged.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit strip runs from width minus total right padding to width minus plain right
        // padding; with width 400, total padding 60 and padding 10, x must be 340 to 390. A
        // non-null slot means the icon is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            // Emptying the text runs afterTextChanged, which hides the icon.
            setText("");
            // The ACTION_UP is consumed, so the EditText does not also handle this tap.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
