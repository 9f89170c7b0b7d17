package com.selroro.commonweal.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;

import com.selroro.commonweal.AppTest;
import com.selroro.commonweal.R;
import com.selroro.commonweal.ui.account.LoginActivity;
import com.selroro.commonweal.ui.lesson.classes.ClassesLessonListActivity;
import com.selroro.commonweal.ui.lesson.classes.LessonCompleteFragment;
import com.selroro.commonweal.ui.lesson.classes.LessonWaitFragment;

import org.junit.Test;

public class ClassTeacherJobsTest extends AppTest {

    private static ClassesLessonListActivity home() {
        LoginActivity login = login(CLASS_TEACHER, CLASS_TEACHER_PASS);
        return next(login, ClassesLessonListActivity.class);
    }

    private static View tab(ClassesLessonListActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    @Test
    public void probe() {
        ClassesLessonListActivity home = home();
        View upcoming = tab(home, LessonWaitFragment.class), finished = tab(home, LessonCompleteFragment.class);
        waitFor(() -> shown(finished).contains("第2课"));
        waitFor(() -> shown(upcoming).contains("第4课"));
        System.out.println("HOME\n" + shown(home.getWindow().getDecorView()));
        System.out.println("UP\n" + shown(upcoming));
        System.out.println("DONE\n" + shown(finished));
    }
}
