package com.selroro.commonweal;

import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/**
 * Every layout of the app inflates: a layout that names a missing view class fails.
 */
public class LayoutsTest extends AppTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout parent = new FrameLayout(activity);
        int count = 0;
        for (Field field : R.layout.class.getFields()) {
            // R.layout also holds the libraries' layouts: only the app's own are inflated here
            File file = new File("src/main/res/layout/" + field.getName() + ".xml");
            if (file.exists()) {
                try {
                    // a <merge> layout only inflates into its parent
                    boolean merge = new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("<merge");
                    inflater.inflate(field.getInt(null), parent, merge);
                } catch (RuntimeException e) {
                    throw new AssertionError(field.getName(), e);
                }
                count++;
            }
        }
        assertTrue(count >= 88);
    }
}
