package com.selroro.commonweal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;

import com.selroro.commonweal.AppTest;
import com.selroro.commonweal.R;
import com.selroro.commonweal.ui.account.LoginActivity;
import com.selroro.commonweal.ui.account.OrganizationInfoActivity;
import com.selroro.commonweal.ui.lesson.LessonHistoryFragment;
import com.selroro.commonweal.ui.lesson.LessonTabMvpActivity;
import com.selroro.commonweal.ui.lesson.LessonTotalFragment;
import com.selroro.commonweal.ui.lesson.LessonWaitFragment;

import org.junit.Test;

/**
 * The legacy schedule screen (课程表), started by intent after a login: its tabs, organisation info, live lesson and replay.
 */
public class ScheduleJobsTest extends AppTest {

    /** Logs in and opens the schedule screen, as nothing in the app does. */
    private static LessonTabMvpActivity schedule(String phone, String password) {
        LoginActivity login = login(phone, password);
        shadowOf(login).getNextStartedActivity();
        return start(LessonTabMvpActivity.class);
    }

    private static <T extends Fragment> View tab(LessonTabMvpActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    @Test
    public void tabsShowTheStudentsLessonsAndOrganisationInfoLogsOut() {
        LessonTabMvpActivity screen = schedule(STUDENT, STUDENT_PASS);
        View waiting = tab(screen, LessonWaitFragment.class), all = tab(screen, LessonTotalFragment.class),
                past = tab(screen, LessonHistoryFragment.class);
        waitFor(() -> shown(past).contains("第2课 冷暖色"));
        waitFor(() -> shown(waiting).contains("第3课 色彩搭配"));
        waitFor(() -> shown(all).contains("素描第2课 明暗"));
        System.out.println("WAIT\n" + shown(waiting));
        System.out.println("ALL\n" + shown(all));
        System.out.println("PAST\n" + shown(past));

        click(screen, R.id.app_bar_left_icon_imv);
        OrganizationInfoActivity info = next(screen, OrganizationInfoActivity.class);
        waitFor(() -> shown(info.getWindow().getDecorView()).contains("一年级一班"));
        System.out.println("INFO\n" + shown(info.getWindow().getDecorView()));
        click(info, R.id.tv_exit);
        assertTrue(info.isFinishing());
        assertTrue(screen.isFinishing());
        next(info, LoginActivity.class);
    }
}
