/*
 * setImageBitmap and onSizeChanged both go through layoutImage, which fits the bitmap and resets
 * the frame to the whole picture. ACTION_DOWN picks a mode, a corner or a move, and each
 * ACTION_MOVE hands the pointer delta to drag, which clamps the frame to imageRect.
 * getCroppedBitmap maps the frame back to bitmap pixels.
 */
package com.selroro.commonweal.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪框: draws a bitmap fitted into the view with a frame over it. Dragging inside the frame moves
 * it, dragging near a corner resizes it; the frame stays on the picture.
 */
public class CropImageView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 24dp in pixels: at density 2 it is 48px, giving a corner reach of 48px, a minimum side of
     * 96px and a 4px outline.
     */
    private final float touchSize;
    private Bitmap bitmap;
    /** Where the bitmap is drawn, and the frame, both in view coordinates. */
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    /** -1 moves the frame, 0..3 resizes at corner left-top, right-top, left-bottom, right-bottom. */
    private int dragMode;
    /**
     * Updated after every event, so each MOVE's delta is measured from the previous event.
     */
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSize = 24 * getResources().getDisplayMetrics().density;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // When the view is not yet measured, layoutImage does nothing and onSizeChanged lays the
        // picture out later.
        layoutImage();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /**
     * Fits the bitmap into the view and starts the frame at the whole picture.
     */
    private void layoutImage() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // A 1000x800 view and a 2000x1000 bitmap give scale min(0.5, 0.8) = 0.5, a 1000x500
        // picture and imageRect (0, 150, 1000, 650).
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        // Any new bitmap or size change discards the frame the user set.
        cropRect.set(imageRect);
    }

    /**
     * The framed part at the bitmap's own resolution, or null without a bitmap.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null || imageRect.width() == 0) {
            return null;
        }
        // Continuing the example, 2000 / 1000 = 2, so a frame left of 100 starts at bitmap x 200.
        float scale = bitmap.getWidth() / imageRect.width();
        int x = Math.max(0, Math.round((cropRect.left - imageRect.left) * scale));
        int y = Math.max(0, Math.round((cropRect.top - imageRect.top) * scale));
        // Rounding can overshoot, so the width is capped at what remains right of x and kept at
        // least 1, letting createBitmap always receive a rectangle inside the bitmap.
        int w = Math.max(1, Math.min(bitmap.getWidth() - x, Math.round(cropRect.width() * scale)));
        int h = Math.max(1, Math.min(bitmap.getHeight() - y, Math.round(cropRect.height() * scale)));
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // A null source rectangle draws the whole bitmap scaled into imageRect.
        canvas.drawBitmap(bitmap, null, imageRect, null);
        // Dims the picture outside the frame.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // The top and bottom bands span the full picture width, and the side bands only the
        // frame's height, so no area is dimmed twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, paint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, paint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, paint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(touchSize / 12);
        canvas.drawRect(cropRect, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Move is the default; the loop below replaces it when the touch lies within
                // touchSize of a corner on both axes.
                dragMode = -1;
                float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                        {cropRect.left, cropRect.bottom}, {cropRect.right, cropRect.bottom}};
                for (int i = 0; i < corners.length; i++) {
                    if (Math.abs(x - corners[i][0]) < touchSize && Math.abs(y - corners[i][1]) < touchSize) {
                        // The loop keeps going, so if several corners are in reach the last of
                        // them in the list wins.
                        dragMode = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Without a bitmap the DOWN is not consumed, so MOVE events do not arrive here.
                drag(x - lastX, y - lastY);
                invalidate();
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        // Consuming the DOWN is what makes the view receive the rest of the gesture.
        return bitmap != null;
    }

    private void drag(float dx, float dy) {
        if (dragMode == -1) {
            // The delta is clamped so the frame stops at the picture's edges: with image left 0,
            // frame left 30 and dx -50, dx becomes -30.
            dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
            dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
            return;
        }
        // The frame keeps at least twice the touch size per side.
        float min = touchSize * 2;
        if (dragMode == 0 || dragMode == 2) {
            // Modes 0 and 2 are the left corners; the left edge stays between the picture's edge
            // and the right edge minus min.
            cropRect.left = Math.max(imageRect.left, Math.min(cropRect.right - min, cropRect.left + dx));
        } else {
            cropRect.right = Math.min(imageRect.right, Math.max(cropRect.left + min, cropRect.right + dx));
        }
        // Modes 0 and 1 are the top corners, so only they move the top edge.
        if (dragMode < 2) {
            cropRect.top = Math.max(imageRect.top, Math.min(cropRect.bottom - min, cropRect.top + dy));
        } else {
            cropRect.bottom = Math.min(imageRect.bottom, Math.max(cropRect.top + min, cropRect.bottom + dy));
        }
    }
}
