package com.selroro.framework.widgets.graffiti;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuperDrawViewTest {
    private SuperDrawView view;
    private Bitmap saved;

    @Before
    public void setUp() {
        view = new SuperDrawView(RuntimeEnvironment.getApplication());
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        view.setBitmap(picture);
        view.setDrawStateListener(new DrawStateListener() {
            @Override public void onReady() { }
            @Override public void onError(int code, String msg) { }
            @Override public void onSaved(Bitmap bitmap) { saved = bitmap; }
            @Override public void undo(int size) { }
            @Override public void forward(int size) { }
        });
        view.start();
        view.setIsMovingPic(false);
        view.setPaintSize(6);
    }

    private void drag(float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void strokesEndUpInTheSavedBitmapAndUndoRemovesTheLast() {
        view.setShape(SuperDrawView.Shape.HAND_WRITE);
        drag(10, 10, 10, 90);
        view.setShape(SuperDrawView.Shape.HOLLOW_CIRCLE);
        drag(40, 40, 90, 90);

        view.save();
        assertEquals(Color.RED, saved.getPixel(10, 50));
        assertEquals(Color.RED, saved.getPixel(40, 65));
        assertEquals(Color.WHITE, saved.getPixel(65, 65));

        view.undo();
        view.save();
        assertEquals(Color.RED, saved.getPixel(10, 50));
        assertEquals(Color.WHITE, saved.getPixel(40, 65));
    }
}
