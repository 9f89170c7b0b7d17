/*
 * Draws a picture and the user's marks through one matrix. Touches are mapped back through its
 * inverse, so each Stroke holds picture coordinates, and save can replay the strokes onto a copy
 * of the picture without any matrix. strokes and undone work as an undo stack and a redo stack:
 * undo and forward move the last entry between them, and a finished new stroke empties undone.
 * setBitmap must be followed by start, since touches are ignored until start has found a picture.
 */
package com.selroro.framework.widgets.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 批改画板：在图片上画笔迹、箭头和空心圆。
 * Strokes are kept in picture coordinates, so moving or zooming the picture (setIsMovingPic(true))
 * does not shift them, and save() draws them onto a copy of the picture at its own size.
 */
public class SuperDrawView extends View {

    public enum Shape {
        HAND_WRITE, ARROW, HOLLOW_CIRCLE
    }

    /**
     * Code passed to onError by start and save when no picture has been set.
     */
    public static final int ERROR_NO_BITMAP = 1;

    /**
     * Zoom limits relative to the reset matrix, where the picture shows at its own pixel size.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private Bitmap bitmap;
    private final List<Stroke> strokes = new ArrayList<>();
    private final List<Stroke> undone = new ArrayList<>();
    /**
     * Stroke being drawn between down and up; it is drawn on screen but is not in strokes, so it
     * cannot be undone yet.
     */
    private Stroke current;
    private Shape shape = Shape.HAND_WRITE;
    private float paintSize;
    private boolean touchClosed;
    private boolean movingPic;
    /**
     * Set only by start, so a picture given later counts only after start is called again.
     */
    private boolean ready;
    private DrawStateListener listener;

    /** Picture to view. */
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public SuperDrawView(Context context) {
        this(context, null);
    }

    public SuperDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintSize = 3 * getResources().getDisplayMetrics().density;
        paint.setColor(0xffff0000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                // Clamps the gesture factor so the result stays within 1..4: at scale 3.5 a factor
                // of 1.5 becomes 4/3.5 ≈ 1.14, ending at exactly 4.
                float factor = Math.max(MIN_SCALE / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
                // Scaling about the focus keeps the point under the fingers in place.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    public void setDrawStateListener(DrawStateListener listener) {
        this.listener = listener;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Starts a drawing on the picture given by setBitmap: clears strokes, undo history and zoom.
     */
    public void start() {
        strokes.clear();
        undone.clear();
        current = null;
        matrix.reset();
        ready = bitmap != null;
        invalidate();
        if (listener == null) return;
        if (ready) {
            listener.onReady();
        } else {
            listener.onError(ERROR_NO_BITMAP, "no picture to draw on");
        }
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    /** Stroke width in view pixels at the zoom the stroke is drawn with. */
    public void setPaintSize(float paintSize) {
        this.paintSize = paintSize;
    }

    /** true: touches are not taken at all (they reach the views below). */
    public void closeTouch(boolean close) {
        this.touchClosed = close;
    }

    /** true: one finger moves the picture and two fingers zoom it; false: touches draw. */
    public void setIsMovingPic(boolean movingPic) {
        this.movingPic = movingPic;
    }

    public void undo() {
        if (strokes.isEmpty()) return;
        // The removed stroke goes on top of undone, so forward restores the most recently undone
        // stroke first.
        undone.add(strokes.remove(strokes.size() - 1));
        changed();
    }

    public void forward() {
        if (undone.isEmpty()) return;
        strokes.add(undone.remove(undone.size() - 1));
        changed();
    }

    /**
     * Hands the picture with all strokes to onSaved, or reports onError when there is no picture.
     */
    public void save() {
        if (listener == null) return;
        if (bitmap == null) {
            listener.onError(ERROR_NO_BITMAP, "no picture to save");
            return;
        }
        // A mutable copy is needed for a Canvas to draw on, and it leaves the shown picture
        // unchanged; strokes land at picture size because no matrix is applied.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (Stroke stroke : strokes) {
            stroke.draw(canvas, paint);
        }
        listener.onSaved(result);
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.undo(strokes.size());
            listener.forward(undone.size());
        }
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Only uniform scales and translations are posted, so the x scale is the whole zoom.
        return values[Matrix.MSCALE_X];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.save();
        // Maps picture coordinates to the view, so the picture and the strokes move and zoom
        // together.
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (Stroke stroke : strokes) {
            stroke.draw(canvas, paint);
        }
        if (current != null) {
            current.draw(canvas, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false also means no further events of this gesture arrive here.
        if (touchClosed || !ready) return false;
        return movingPic ? movePicture(event) : draw(event);
    }

    private boolean movePicture(MotionEvent event) {
        // The detector gets every event so it can follow the pointers, even in moves handled
        // below.
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            // After a finger lifts, drag on with one that stays.
            int keep = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
            // When pointer 0 lifts, index 1 is the finger that stays; otherwise index 0 stays.
            lastX = event.getX(keep);
            lastY = event.getY(keep);
        } else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            // Pans only with a single finger and no pinch running, by the finger's movement in
            // view pixels.
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
            invalidate();
        }
        return true;
    }

    private boolean draw(MotionEvent event) {
        // The matrix may change between gestures, so the inverse is rebuilt for each event.
        matrix.invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Divides by the zoom so the line looks paintSize wide now: 9 px at scale 3 gives
                // a width of 3 picture pixels, which is also its width in the saved picture.
                current = new Stroke(shape, paintSize / currentScale(), point[0], point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) current.moveTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    current.moveTo(point[0], point[1]);
                    strokes.add(current);
                    current = null;
                    // A new stroke ends the redo history.
                    undone.clear();
                    changed();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the stroke without recording it.
                current = null;
                break;
            default:
                break;
        }
        // Redraws on each event so the stroke in progress follows the finger.
        invalidate();
        return true;
    }

    /** One pen, arrow or circle, in picture coordinates. */
    private static class Stroke {
        final Shape shape;
        final float width;
        final float startX, startY;
        float endX, endY;
        final Path path = new Path();

        Stroke(Shape shape, float width, float x, float y) {
            this.shape = shape;
            this.width = width;
            startX = endX = x;
            startY = endY = y;
            path.moveTo(x, y);
            // A tap alone still leaves a dot.
            path.lineTo(x, y + 0.1f);
        }

        void moveTo(float x, float y) {
            if (shape == Shape.HAND_WRITE) {
                // Smooths the line: the previous point becomes the control point and the midpoint
                // the end, e.g. a last point of (0,0) and a new one of (10,4) give a curve to
                // (5,2).
                path.quadTo(endX, endY, (x + endX) / 2, (y + endY) / 2);
            }
            // Arrows and circles use only the start and end points; only hand writing extends the
            // path.
            endX = x;
            endY = y;
        }

        void draw(Canvas canvas, Paint paint) {
            // The paint is shared, so each stroke sets its own width before drawing.
            paint.setStrokeWidth(width);
            switch (shape) {
                case HAND_WRITE:
                    canvas.drawPath(path, paint);
                    break;
                case ARROW:
                    canvas.drawLine(startX, startY, endX, endY, paint);
                    double angle = Math.atan2(endY - startY, endX - startX);
                    float head = width * 5;
                    // Both head lines turn 150° either side of the arrow's direction, so they
                    // point back toward the start, each 5 widths long.
                    for (double side : new double[]{Math.PI * 5 / 6, -Math.PI * 5 / 6}) {
                        canvas.drawLine(endX, endY, endX + head * (float) Math.cos(angle + side),
                                endY + head * (float) Math.sin(angle + side), paint);
                    }
                    break;
                case HOLLOW_CIRCLE:
                    // min and max order the corners, so a circle can be dragged out in any
                    // direction.
                    canvas.drawOval(new RectF(Math.min(startX, endX), Math.min(startY, endY),
                            Math.max(startX, endX), Math.max(startY, endY)), paint);
                    break;
                default:
                    break;
            }
        }
    }
}
