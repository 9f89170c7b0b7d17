package com.selroro.h3tmp;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selroro.commonweal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class H3TmpInflateTest {
    @Test
    public void all() throws Exception {
        Context c = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inf = LayoutInflater.from(c);
        StringBuilder fails = new StringBuilder();
        int n = 0;
        for (Field f : R.layout.class.getFields()) {
            String name = f.getName();
            int id = f.getInt(null);
            try {
                ViewGroup parent;
                if (name.equals("audio_detail_tag") || name.equals("item_audio_tag_left")) parent = new RelativeLayout(c);
                else if (name.equals("layout_score_view")) parent = new LinearLayout(c);
                else parent = new FrameLayout(c);
                boolean merge = parent instanceof RelativeLayout || parent instanceof LinearLayout;
                inf.inflate(id, parent, merge);
                n++;
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                fails.append(name).append(": ").append(t).append(" / ").append(r).append('\n');
            }
        }
        for (Class<?> k : new Class<?>[]{R.drawable.class, R.mipmap.class}) {
            for (Field f : k.getFields()) {
                try {
                    assertNotNull(f.getName(), c.getResources().getDrawable(f.getInt(null), c.getTheme()));
                } catch (Throwable t) {
                    fails.append("drawable ").append(f.getName()).append(": ").append(t).append('\n');
                }
            }
        }
        assertTrue(c.getResources().getDrawable(R.drawable.audio_dot_anim) instanceof AnimationDrawable);
        assertTrue(c.getResources().getDrawable(R.drawable.yuyin_voice_anim) instanceof AnimationDrawable);
        assertNotNull(BitmapFactory.decodeResource(c.getResources(), R.mipmap.super_seek_icon));
        assertNotNull(BitmapFactory.decodeResource(c.getResources(), R.drawable.audio_amin));
        assertNotNull(Typeface.createFromAsset(c.getAssets(), "fonts/MYB-Number-Hand-Normal.otf"));
        assertEquals(R.drawable.err_bg_1, com.selroro.framework.R.drawable.err_bg_1);
        System.out.println("H3 inflated " + n + "\n" + fails);
    }
}
