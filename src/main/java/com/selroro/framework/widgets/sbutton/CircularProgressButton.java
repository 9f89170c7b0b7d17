/*
 * Button that switches between idle, busy, done and failed looks from a single progress number.
 * setProgress swaps the text and background tint and then invalidates, and onDraw draws a ring
 * only while progress is busy. The idle text is taken from the button the first time progress is
 * set, and it is shown again whenever progress is neither busy, done nor failed.
 */
package com.selroro.framework.widgets.sbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button whose progress picks its look: 0 idle (its own text), 1..99 busy (a ring in place of
 * the text; with indeterminate mode a turning arc, otherwise an arc of progress/100),
 * 100 done ("完成", green), -1 failed ("失败", red).
 */
public class CircularProgressButton extends Button {
    private static final int IDLE_STATE_PROGRESS = 0;
    private static final int SUCCESS_STATE_PROGRESS = 100;
    private static final int ERROR_STATE_PROGRESS = -1;

    private int progress;
    private boolean indeterminateProgressMode;
    /**
     * Captured once, on the first setProgress call; text set on the button after that is not what
     * the idle state shows.
     */
    private CharSequence idleText;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        // The ring keeps the text colour the button has at construction.
        ringPaint.setColor(getCurrentTextColor());
    }

    public void setIndeterminateProgressMode(boolean indeterminateProgressMode) {
        this.indeterminateProgressMode = indeterminateProgressMode;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        if (idleText == null) {
            idleText = getText();
        }
        this.progress = progress;
        if (progress == SUCCESS_STATE_PROGRESS) {
            setText("完成");
            tint(0xff4caf50);
        } else if (progress == ERROR_STATE_PROGRESS) {
            setText("失败");
            tint(0xfff44336);
        } else {
            // Any value that is outside 1..99 and is neither 100 nor -1, such as 150 or -5, also
            // lands here and shows the idle text with no ring.
            setText(isBusy() ? "" : idleText);
            // Clears a green or red filter left by an earlier done or failed state.
            tint(0);
        }
        invalidate();
    }

    /** Colours the background; 0 restores it. */
    private void tint(int color) {
        if (getBackground() == null) return;
        if (color == 0) {
            getBackground().clearColorFilter();
        } else {
            // SRC_ATOP colours only where the background already draws, so its shape and
            // transparent corners stay.
            getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    private boolean isBusy() {
        return progress > IDLE_STATE_PROGRESS && progress < SUCCESS_STATE_PROGRESS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isBusy()) return;
        // The ring sits two stroke widths inside the shorter side: a 48px-high button at density 2
        // has a stroke of 6, so the radius is 24 - 12 = 12.
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth() * 2;
        RectF ring = new RectF(getWidth() / 2f - radius, getHeight() / 2f - radius,
                getWidth() / 2f + radius, getHeight() / 2f + radius);
        if (indeterminateProgressMode) {
            // The start angle turns once per second (an uptime of 1250 ms gives 90°) and the sweep
            // stays at 90°. The redraw request repeats every frame until progress leaves 1..99 and
            // the early return stops it.
            canvas.drawArc(ring, (SystemClock.uptimeMillis() % 1000) * 360 / 1000f, 90, false, ringPaint);
            postInvalidateOnAnimation();
        } else {
            // Starts at 12 o'clock; progress 25 sweeps 90°.
            canvas.drawArc(ring, -90, progress * 360 / 100f, false, ringPaint);
        }
    }
}
