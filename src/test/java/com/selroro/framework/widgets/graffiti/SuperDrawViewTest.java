/*
 * Drives SuperDrawView with synthetic drags on a 100x100 bitmap. It reads back what save() hands
 * to the listener's onSaved. Under Robolectric's legacy graphics the shadow bitmap's description
 * records each path drawn onto it. The test counts those lines and checks where each stroke
 * starts, before and after undo().
 */
package com.selroro.framework.widgets.graffiti;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuperDrawViewTest {
    private SuperDrawView view;
    /**
     * Set by onSaved. savedPaths() reads it right after save(), so the test expects onSaved to be
     * called before save() returns.
     */
    private Bitmap saved;

    @Before
    public void setUp() {
        view = new SuperDrawView(RuntimeEnvironment.getApplication());
        // The bitmap and listener are set before start(), the order every test uses.
        view.setBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.setDrawStateListener(new DrawStateListener() {
            @Override public void onReady() { }
            @Override public void onError(int code, String msg) { }
            @Override public void onSaved(Bitmap bitmap) { saved = bitmap; }
            @Override public void undo(int size) { }
            @Override public void forward(int size) { }
        });
        view.start();
    }

    /**
     * One stroke: a down, a move to the midpoint, a move to the end, then an up, all with the same
     * timestamp. For drag(10, 10, 10, 90) the midpoint is (10, 50).
     */
    private void drag(float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** Legacy graphics draw no pixels: a bitmap's description lists the paths drawn onto it, a line each. */
    private String[] savedPaths() {
        view.save();
        return shadowOf(saved).getDescription().split("\n");
    }

    @Test
    public void strokesEndUpInTheSavedBitmapAndUndoRemovesTheLast() {
        drag(10, 10, 10, 90);
        drag(40, 40, 90, 90);

        String[] both = savedPaths();
        assertEquals(2, both.length);
        // Each path starts at its drag's down point, written as floats, in the order the strokes
        // were drawn.
        assertTrue(both[0].startsWith("Path [Point(10.0,10.0,"));
        assertTrue(both[1].startsWith("Path [Point(40.0,40.0,"));

        // Undo is expected to remove only the last stroke, the one from (40, 40), and leave the
        // first.
        view.undo();
        String[] first = savedPaths();
        assertEquals(1, first.length);
        assertTrue(first[0].startsWith("Path [Point(10.0,10.0,"));
    }
}
