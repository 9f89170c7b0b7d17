/*
 * Tests the schedule screen LessonTabMvpActivity, which the tests start directly after a login:
 * its waiting, total and history tabs; the organisation screen and logout; joining a live lesson
 * through the live SDK; and playing a past lesson's replay. schedule() discards the home screen
 * intent that the login started and then opens the schedule itself. row() finds a laid-out list
 * row by its text, and started() skips permission requests to reach the next real screen, so a
 * test can tell when a denied request opened nothing.
 */
package com.selroro.commonweal.jobs;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.selroro.commonweal.AppTest;
import com.selroro.commonweal.R;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.commonweal.ui.account.LoginActivity;
import com.selroro.commonweal.ui.account.OrganizationInfoActivity;
import com.selroro.commonweal.ui.lesson.LessonHistoryFragment;
import com.selroro.commonweal.ui.lesson.LessonLiveActivity;
import com.selroro.commonweal.ui.lesson.LessonPlaybackActivity;
import com.selroro.commonweal.ui.lesson.LessonTabMvpActivity;
import com.selroro.commonweal.ui.lesson.LessonTotalFragment;
import com.selroro.commonweal.ui.lesson.LessonWaitFragment;
import com.selroro.commonweal.ui.lesson.VideoPlayActivity;
import com.tencent.livesdk.ILVLiveManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The legacy schedule screen (课程表), started by intent after a login: its tabs, organisation info, live lesson and replay.
 */
public class ScheduleJobsTest extends AppTest {

    /** Logs in and opens the schedule screen, as nothing in the app does. */
    private static LessonTabMvpActivity schedule(String phone, String password) {
        LoginActivity login = login(phone, password);
        // Only removes the login's pending intent from the queue, so the home screen is never
        // built.
        shadowOf(login).getNextStartedActivity(); // the user's home, which is not opened here
        return start(LessonTabMvpActivity.class);
    }

    /** The list row that shows the text. */
    private static View row(View tab, int list, String text) {
        // Only laid-out children are searched, because getChildCount counts the rows that are
        // attached and not the adapter's items; a row scrolled out of view is not found, and the
        // search then fails with the missing text.
        RecyclerView rows = tab.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shown(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The next screen started, past the system's permission prompts. */
    private static Intent started(LessonTabMvpActivity screen) {
        // Permission requests are queued as started intents ahead of the real screen, so they are
        // skipped; the result is null when nothing else was started, as after a denial.
        Intent intent;
        do {
            intent = shadowOf(screen).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    @Test
    public void tabsShowTheStudentsLessonsAndOrganisationInfoLogsOut() {
        LessonTabMvpActivity screen = schedule(STUDENT, STUDENT_PASS);
        // The three tabs of the same screen, read side by side after one load.
        View waiting = tab(screen, LessonWaitFragment.class), all = tab(screen, LessonTotalFragment.class),
                past = tab(screen, LessonHistoryFragment.class);
        // Waits until each tab shows one of its lessons, because the three tabs load
        // independently.
        waitFor(() -> shown(waiting).contains("第3课 色彩搭配") && shown(all).contains("素描第2课 明暗") && shown(past).contains("第2课 冷暖色"));
        assertTrue(shown(waiting).contains("第4课 色彩练习\n主讲老师:王老师老师\n毕业学校:阳光美术学校\n即将开始"));
        // A lesson that is already past appears only in the history tab, and the current lesson
        // does not appear in the history tab.
        assertFalse(shown(waiting).contains("第2课 冷暖色"));
        // The total tab lists every lesson grouped under its course heading, in order.
        assertTrue(shown(all).startsWith("色彩基础\n第1课 认识色彩\n第2课 冷暖色\n第3课 色彩搭配\n第4课 色彩练习\n素描入门\n"));
        assertFalse(shown(past).contains("第3课 色彩搭配"));

        click(screen, R.id.app_bar_left_icon_imv);
        OrganizationInfoActivity info = next(screen, OrganizationInfoActivity.class);
        waitFor(() -> shown(info.getWindow().getDecorView()).contains("陈校长"));
        // The password is shown masked, and the remark line shows the class name.
        assertTrue(shown(info.getWindow().getDecorView()).contains("小明\n机构ID\n1\n所在地区\n浙江省,杭州市\n负责人\n陈校长\n"
                + "联系电话\n0571-88880000\n账号\n13800000002\n密码\n******\n修改密码\n备注\n一年级一班\n"));
        // Exiting finishes both the organisation screen and the schedule, clears the cached user,
        // and starts the login screen, which next() checks.
        click(info, R.id.tv_exit);
        assertTrue(info.isFinishing());
        assertTrue(screen.isFinishing());
        assertNull(UserInfoManager.getUserInfo());
        next(info, LoginActivity.class);
    }

    @Test
    public void aLiveLessonIsJoinedThroughTheLiveSdkAndLeftCleanly() {
        LessonTabMvpActivity screen = schedule(STUDENT, STUDENT_PASS);
        View waiting = tab(screen, LessonWaitFragment.class);
        waitFor(() -> shown(waiting).contains("第3课 色彩搭配"));
        View enter = row(waiting, R.id.lesson_wait_lv, "第3课 色彩搭配").findViewById(R.id.item_wait_lesson_action_imv);
        // refusing the camera and microphone keeps the user out
        enter.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        assertEquals("需要麦克风和摄像头使用权限才能正常使用该功能", ShadowToast.getTextOfLatestToast());
        assertNull(started(screen));
        // The second tap asks again; the permissions are granted both in the application shadow
        // and in the result array, so a check of either source sees them granted.
        enter.performClick();
        asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});

        Intent joined = started(screen);
        // The live screen is built from the started intent and set up through a controller, so its
        // destroy step can be run later.
        ActivityController<LessonLiveActivity> controller = Robolectric.buildActivity(LessonLiveActivity.class, joined).setup();
        LessonLiveActivity live = controller.get();
        assertEquals(10303, ILVLiveManager.getInstance().getRoomId());
        // Moves the main looper one second ahead so the elapsed-time display updates at least
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the lesson began ten minutes before the server started
        assertTrue(shown(live.getWindow().getDecorView()).matches("已上课 1\\d:\\d\\d\\n王老师\\n"));

        click(live, R.id.app_bar_menu_back);
        assertTrue(live.isFinishing());
        // Leaving the live room happens during teardown, so the room id is checked only after the
        // controller has destroyed the screen.
        controller.pause().stop().destroy();
        assertEquals(0, ILVLiveManager.getInstance().getRoomId());
    }

    @Test
    public void aPastLessonsReplayPlaysInThePlayer() {
        LessonTabMvpActivity screen = schedule(STUDENT, STUDENT_PASS);
        View past = tab(screen, LessonHistoryFragment.class);
        waitFor(() -> shown(past).contains("素描第2课 明暗"));
        // a past lesson without a recording has no replay
        assertFalse(row(past, R.id.lesson_list, "素描第2课 明暗").findViewById(R.id.item_history_lesson_action_imv).isEnabled());
        // The lesson with a recording has its replay button enabled, and tapping it opens the
        // playback screen.
        row(past, R.id.lesson_list, "第2课 冷暖色").findViewById(R.id.item_history_lesson_action_imv).performClick();

        LessonPlaybackActivity playback = next(screen, LessonPlaybackActivity.class);
        click(playback, R.id.curriculum_main_video_btn);
        VideoPlayActivity player = next(playback, VideoPlayActivity.class);
        assertTrue(shown(player.getWindow().getDecorView()).startsWith("老师视频"));
        VideoView video = find(player.getWindow().getDecorView());
        // The player's address is the server's base URL plus the replay path for the main video.
        assertEquals(System.getProperty("commonweal.server") + "files/replay/302-main.m3u8", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        // Simulates the end of playback with a null player, and the player screen closes itself.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }

    /**
     * Depth-first search that returns the first VideoView met; the loop stops straight away for
     * views that are not ViewGroups, and the result is null when no VideoView is found.
     */
    private static VideoView find(View view) {
        if (view instanceof VideoView) {
            return (VideoView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            VideoView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
