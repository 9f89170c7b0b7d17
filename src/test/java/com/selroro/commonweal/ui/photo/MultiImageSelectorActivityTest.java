/*
 * Checks two behaviours of the picture selector started from an intent. Selection must stop at the
 * maximum count it is given, and a camera photo must still be returned when the activity is torn
 * down and rebuilt from its saved state while the camera is open.
 */
package com.selroro.commonweal.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MultiImageSelectorActivityTest {

    @Test
    public void returnsNoMoreThanTheCountItWasGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class)
                .putExtra("max_select_count", 2)
                .putExtra("select_count_mode", 1);
        MultiImageSelectorActivity activity = Robolectric.buildActivity(MultiImageSelectorActivity.class, intent)
                .setup().get();

        // Three clicks against a maximum of 2: the third is not kept, so confirming returns only a
        // and b, in click order.
        activity.onImageClick("/sdcard/a.jpg");
        activity.onImageClick("/sdcard/b.jpg");
        activity.onImageClick("/sdcard/c.jpg");
        activity.tvConfirm.performClick();

        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT));
    }

    @Test
    public void returnsTheCameraPhotoAfterTheProcessWasKilledWhileTheCameraWasOpen() throws Exception {
        // FileProvider keeps its roots in a static cache, which an earlier test filled with its own storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class);
        ActivityController<MultiImageSelectorActivity> killed = Robolectric.buildActivity(MultiImageSelectorActivity.class, intent).setup();
        killed.get().onClick(killed.get().tvCamera);
        ShadowActivity.IntentForResult camera = shadowOf(killed.get()).getNextStartedActivityForResult();
        Bundle state = new Bundle();
        // Pausing, stopping and saving state imitates the process being killed while the camera is
        // in front, and only the bundle carries over.
        killed.pause().stop().saveInstanceState(state);

        // The new activity built from that state gets the camera's result with no data intent, so
        // the photo path has to come from the saved state.
        MultiImageSelectorActivity activity = Robolectric.buildActivity(MultiImageSelectorActivity.class, intent)
                .setup(state).get();
        activity.onActivityResult(camera.requestCode, Activity.RESULT_OK, null);

        String photo = shadowOf(activity).getResultIntent().getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT).get(0);
        // The returned path names a .jpg file, and the message prints the path if it does not.
        assertTrue(photo, photo.endsWith(".jpg"));
    }
}
