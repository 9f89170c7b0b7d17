package com.selroro.commonweal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.selroro.commonweal.AppTest;
import com.selroro.commonweal.test.Test2Activity;
import com.selroro.commonweal.test.Test3Activity;
import com.selroro.commonweal.test.TestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The page-navigation demo (test.*), started by intent: each button's PageNavEvent closes or opens the screens it names.
 */
public class PageNavJobsTest extends AppTest {

    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts a screen as Android does, keeping it to be destroyed once it finishes. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClassName("com.selroro.commonweal", type.getName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The screen that the given one started. */
    private <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Taps the screen's button number n (pageNav n); then Android destroys the screens that finished. */
    private void tap(Activity screen, int n) {
        ViewGroup buttons = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(n - 1).performClick();
        for (ActivityController<?> c : screens) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    /** Leaves the demo: every screen closed. */
    private void closeAll() {
        for (ActivityController<?> c : screens) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    @Test
    public void eachButtonClosesOrOpensTheScreensItNames() {
        // pageNav1: Test2 opens carrying "close TestActivity", which its own pageNav1 hands on
        TestActivity first = open(TestActivity.class, new Intent());
        tap(first, 1);
        Test2Activity second = opened(first, Test2Activity.class);
        assertFalse(first.isFinishing());
        tap(second, 1);
        assertTrue(first.isFinishing());
        closeAll();

        // pageNav2: Test2 carries "Test2 opens Test3"
        TestActivity again = open(TestActivity.class, new Intent());
        tap(again, 2);
        Test2Activity carrier = opened(again, Test2Activity.class);
        tap(carrier, 1);
        Test3Activity last = opened(carrier, Test3Activity.class);
        // Test3's pageNav2 closes itself
        tap(last, 2);
        assertTrue(last.isFinishing());
        closeAll();

        // pageNav3: "close Test2" is for Test3 to hand on, so Test2's pageNav1 does nothing; its pageNav3 opens Test3
        TestActivity third = open(TestActivity.class, new Intent());
        tap(third, 3);
        Test2Activity middle = opened(third, Test2Activity.class);
        tap(middle, 1);
        assertFalse(middle.isFinishing());
        assertNull(shadowOf(middle).getNextStartedActivity());
        tap(middle, 3);
        tap(opened(middle, Test3Activity.class), 1);
        assertTrue(middle.isFinishing());
        closeAll();

        // the plain closes: TestActivity from Test2 (pageNav2), Test2 itself (pageNav4), TestActivity itself (pageNav4)
        TestActivity home = open(TestActivity.class, new Intent());
        Test2Activity other = open(Test2Activity.class, new Intent());
        tap(other, 2);
        assertTrue(home.isFinishing());
        tap(other, 4);
        assertTrue(other.isFinishing());
        TestActivity single = open(TestActivity.class, new Intent());
        tap(single, 4);
        assertTrue(single.isFinishing());
    }
}
