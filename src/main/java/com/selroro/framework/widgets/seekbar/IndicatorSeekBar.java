/*
 * Rating slider from 0 to 100, drawn entirely in onDraw as a grey track, an orange filled part
 * with a thumb, and a rounded bubble above the thumb holding the number. Touches are the only way
 * progress changes: each down, move or up maps its x position onto the track and redraws. onDraw
 * and onTouchEvent both compute the track ends through trackStart and trackEnd from the current
 * width and padding, so where a value is drawn and where a touch sets it use the same mapping.
 */
package com.selroro.framework.widgets.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 打分滑杆：0..100，拖动或点按选值，滑块上方的气泡显示当前值。
 */
public class IndicatorSeekBar extends View {
    private static final int MAX = 100;

    /**
     * Written only by onTouchEvent, which clamps it to 0..100.
     */
    private int progress;
    private final float density;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(0xffeaeaea);
        progressPaint.setColor(0xfff5a623);
        textPaint.setColor(0xffffffff);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return progress;
    }

    /** Thumb radius; the track is inset by it so the thumb stays inside at 0 and 100. */
    private float thumbRadius() {
        return 8 * density;
    }

    /** Height of the value bubble above the track. */
    private float bubbleHeight() {
        return 22 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bubble is 22dp, the gap 4dp and the thumb diameter 16dp, giving 42dp plus vertical
        // padding (84px at density 2). resolveSize still lets an exact or smaller limit from the
        // parent win.
        int wanted = (int) (bubbleHeight() + 4 * density + thumbRadius() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    private float trackStart() {
        // The inset is max(8dp, 22dp) = 22dp, which equals the bubble's half width in onDraw, so
        // the bubble stays inside the view at 0 and 100.
        return getPaddingLeft() + Math.max(thumbRadius(), bubbleHeight());
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - Math.max(thumbRadius(), bubbleHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = thumbRadius();
        // y is the thumb centre, one radius above the bottom padding.
        float y = getHeight() - getPaddingBottom() - r;
        float start = trackStart();
        // At width 400 with no padding and density 2 the track runs from 44 to 356, so progress 50
        // puts the thumb at 44 + 312 × 0.5 = 200.
        float x = start + (trackEnd() - start) * progress / MAX;
        float line = 2 * density;
        canvas.drawRect(start, y - line, trackEnd(), y + line, trackPaint);
        canvas.drawRect(start, y - line, x, y + line, progressPaint);
        canvas.drawCircle(x, y, r, progressPaint);
        float bubbleBottom = y - r - 4 * density;
        // The bubble's half width equals its height, so the bubble is twice as wide as it is tall.
        float half = bubbleHeight();
        canvas.drawRoundRect(new RectF(x - half, bubbleBottom - bubbleHeight(), x + half, bubbleBottom),
                4 * density, 4 * density, progressPaint);
        // Subtracting half of ascent plus descent (ascent is negative) centres the digits
        // vertically in the bubble.
        canvas.drawText(String.valueOf(progress), x,
                bubbleBottom - bubbleHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so a disabled bar keeps its value.
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the press itself sets the value
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float fraction = (event.getX() - trackStart()) / (trackEnd() - trackStart());
                // Touches left or right of the track clamp to 0 or 100; an x of 200 on the track
                // above gives 0.5 × 100 = 50.
                progress = Math.round(Math.max(0, Math.min(1, fraction)) * MAX);
                invalidate();
                return true;
            default:
                // Other actions, cancel included, are consumed without changing the value.
                return true;
        }
    }
}
