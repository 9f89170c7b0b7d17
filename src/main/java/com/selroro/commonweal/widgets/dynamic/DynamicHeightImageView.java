package com.selroro.commonweal.widgets.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height is fixed from code before its picture loads (the picture's aspect ratio
 * at the available width), so placeholder and picture take the same space. Until setHeight, it
 * measures as a plain ImageView.
 */
public class DynamicHeightImageView extends ImageView {
    private int height;

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Height in pixels. */
    public void setHeight(int height) {
        if (this.height != height) {
            this.height = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (height > 0) {
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }
}
