/*
 * Package-private image view that measures normally and then sets its height to its measured
 * width, so the image box is always square and sized by its width.
 */
package com.selroro.commonweal.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 1：1布局
 */
class SquaredImageView extends ImageView {
    @SuppressWarnings("UnusedDeclaration")
    public SquaredImageView(Context context) {
        super(context);
    }

    @SuppressWarnings("UnusedDeclaration")
    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
