/*
 * Drives the student's side of the app against the test server: the lessons on the home screen and
 * switching class, a past lesson's detail with each kind of courseware, handing in a photo as
 * homework, and corrected homework. Shared static helpers log in with the needed permissions
 * already granted, tap views by their text, wait for text while reporting what is shown on
 * failure, and open the first or second past lesson. Other classes in the package can call these
 * helpers. Server data is reset before every test, and some tests change homework statuses on the
 * server before or during the run to reach the states they check.
 */
package com.selroro.commonweal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.selroro.commonweal.AppTest;
import com.selroro.commonweal.R;
import com.selroro.commonweal.event.HomeworkSubmitResultEvent;
import com.selroro.commonweal.ui.account.ClassSearchActivity;
import com.selroro.commonweal.ui.common.FollowDrawActivity;
import com.selroro.commonweal.ui.common.WatchImagePagerActivity;
import com.selroro.commonweal.ui.homework.HomeworkDetailMvpActivity;
import com.selroro.commonweal.ui.lesson.VideoPlayActivity;
import com.selroro.commonweal.ui.lesson.student.LessonDetailActivity;
import com.selroro.commonweal.ui.lesson.student.LessonHistoryFragment;
import com.selroro.commonweal.ui.lesson.student.LessonWaitFragment;
import com.selroro.commonweal.ui.lesson.student.StudentLessonListActivity;
import com.selroro.commonweal.ui.photo.MultiImageSelectorActivity;
import com.selroro.commonweal.ui.photo.PictureCorpActivity;
import com.selroro.commonweal.ui.web.WordWebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Supplier;

/**
 * The student's jobs: lessons on the home screen, a lesson's courseware, photo homework, the
 * corrected homework.
 */
public class StudentJobsTest extends AppTest {

    /**
     * Runs before each test, because some tests change homework statuses on the server.
     */
    @Before
    public void freshData() {
        server.reset();
    }

    /** Logs the student in, who has allowed the app storage, phone state and camera. */
    static StudentLessonListActivity home() {
        // Granted before the login so that no permission prompt comes between the steps that
        // follow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        return next(login(STUDENT, STUDENT_PASS), StudentLessonListActivity.class);
    }

    /** Taps the list row (or the view itself when not in a list) that shows the text. */
    static void tap(View root, String text) {
        // Fails with the text as the message when no view shows it.
        View view = find(root, text);
        assertNotNull(text, view);
        // Climbs from the text's view to the first ancestor with a click listener; it stops at a
        // RecyclerView's direct child, the row, or at the top of the hierarchy, so text inside a
        // list row taps the row.
        while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)
                && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        waitFor(() -> true);
    }

    /** Waits until the view shows the text; fails with what it shows. */
    static void see(Supplier<View> view, String text) {
        // The supplier is called again at every check and again in the failure message, so a view
        // that is rebuilt while loading is looked up fresh each time.
        try {
            waitFor(() -> shown(view.get()).contains(text));
        } catch (AssertionError e) {
            // Replaces the plain timeout failure with one that quotes the missing text and
            // everything the view shows at that moment.
            throw new AssertionError("\"" + text + "\" not in:\n" + shown(view.get()));
        }
    }

    @Test
    public void homeListsCurrentAndPastLessonsOfTheChosenClass() {
        StudentLessonListActivity home = home();
        see(() -> tab(home, LessonWaitFragment.class), "第4课 色彩练习");
        // The waiting tab lists the current lesson first.
        assertTrue(shown(tab(home, LessonWaitFragment.class)).startsWith("第3课 色彩搭配"));
        click(home, R.id.viewpager_tv_history_class);
        // The history button moves the pager to page 1, the history tab.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.homework_tab_content_vp)).getCurrentItem());
        see(() -> tab(home, LessonHistoryFragment.class), "素描第2课 明暗");
        assertTrue(shown(tab(home, LessonHistoryFragment.class)).startsWith("第2课 冷暖色"));

        click(home, R.id.class_name_tv);
        ClassSearchActivity classes = next(home, ClassSearchActivity.class);
        waitFor(() -> find(classes.getWindow().getDecorView(), "素描提高班") != null);
        // Choosing a class closes the search screen and reloads both tabs for that class.
        tap(classes.getWindow().getDecorView(), "素描提高班");
        assertTrue(classes.isFinishing());
        assertEquals("素描提高班", ((TextView) home.findViewById(R.id.class_name_tv)).getText().toString());
        // The first class's lessons drop out of the history tab while the new class's lesson
        // stays, and the waiting tab loses the first class's next lesson.
        waitFor(() -> !shown(tab(home, LessonHistoryFragment.class)).contains("第2课 冷暖色"));
        assertTrue(shown(tab(home, LessonHistoryFragment.class)).contains("素描第2课 明暗"));
        waitFor(() -> !shown(tab(home, LessonWaitFragment.class)).contains("第4课 色彩练习"));
    }

    /** The lesson detail of 第1课 认识色彩, a past lesson, opened from the history tab. */
    static LessonDetailActivity firstLesson() {
        StudentLessonListActivity home = home();
        click(home, R.id.viewpager_tv_history_class);
        see(() -> tab(home, LessonHistoryFragment.class), "第2课 冷暖色");
        ((RecyclerView) tab(home, LessonHistoryFragment.class).findViewById(R.id.lesson_list)).scrollToPosition(2);
        // The target is the third row, so the list is scrolled to it first; only laid-out rows can
        // be searched by their text.
        see(() -> tab(home, LessonHistoryFragment.class), "第1课 认识色彩");
        tap(tab(home, LessonHistoryFragment.class), "第1课 认识色彩");
        LessonDetailActivity detail = next(home, LessonDetailActivity.class);
        // The detail screen has loaded once the teacher line appears.
        see(() -> detail.getWindow().getDecorView(), "授课老师：王老师");
        return detail;
    }

    /** Taps the courseware tile at this place of the grid and starts the screen it opened. */
    static <T extends Activity> T courseware(LessonDetailActivity detail, int index, Class<T> viewer) {
        // index is a child position in the grid, so only tiles that are laid out can be tapped.
        GridView grid = detail.findViewById(R.id.course_grid);
        grid.getChildAt(index).findViewById(R.id.course_logo).performClick();
        return next(detail, viewer);
    }

    @Test
    public void lessonDetailOpensEachKindOfCourseware() {
        LessonDetailActivity detail = firstLesson();
        String shows = screen(detail);
        assertTrue(shows, shows.contains("色彩基础\n第1课 认识色彩"));
        // The lesson introduction is loaded into the WebView as HTML data.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.coach_web_view1)).getLastLoadDataWithBaseURL().data
                .contains("第1课 认识色彩：观察、示范与练习。"));
        // The lesson has six courseware tiles; each one checked below opens the viewer for its
        // kind.
        assertEquals(6, ((GridView) detail.findViewById(R.id.course_grid)).getCount());

        WatchImagePagerActivity material = courseware(detail, 0, WatchImagePagerActivity.class);
        // The material tile opens an image pager holding one image.
        assertEquals("1/1", ((TextView) material.findViewById(R.id.top_number_tv)).getText().toString());
        FollowDrawActivity follow = courseware(detail, 1, FollowDrawActivity.class);
        // The follow-along drawing starts at step 1 of 3, and the words button shows the current
        // step's text.
        assertTrue(screen(follow), screen(follow).startsWith("1\n / 3\n"));
        click(follow, R.id.iv_words);
        assertTrue(screen(follow), screen(follow).contains("第一步") && screen(follow).contains("画出一个圆"));
        WatchImagePagerActivity ppt = courseware(detail, 2, WatchImagePagerActivity.class);
        assertEquals("1/2", ((TextView) ppt.findViewById(R.id.top_number_tv)).getText().toString());
        VideoPlayActivity video = courseware(detail, 3, VideoPlayActivity.class);
        assertTrue(screen(video), screen(video).contains("色环示范"));
        // The document tile opens a web view that loads a page named notes.html.
        WordWebViewActivity word = courseware(detail, 5, WordWebViewActivity.class);
        assertTrue(screen(word), screen(word).contains("色彩讲义"));
        assertTrue(shadowOf((WebView) word.findViewById(R.id.web_view)).getLastLoadedUrl().contains("notes.html"));
    }

    /** 第2课 冷暖色: its homework 课后作业：风景写生 (604) is not handed in; its classwork (603) is an unfinished video. */
    static LessonDetailActivity secondLesson() {
        StudentLessonListActivity home = home();
        click(home, R.id.viewpager_tv_history_class);
        see(() -> tab(home, LessonHistoryFragment.class), "第2课 冷暖色");
        // Taps the lesson row in the history tab, then waits until the detail screen shows the
        // homework with its start button.
        tap(tab(home, LessonHistoryFragment.class), "第2课 冷暖色");
        LessonDetailActivity detail = next(home, LessonDetailActivity.class);
        see(() -> detail.getWindow().getDecorView(), "课后作业：风景写生\n开始作业");
        return detail;
    }

    @Test
    public void photoHomeworkIsUploadedAndHandedIn() throws Exception {
        // Writes a 300x400 PNG into DCIM and lists it as a device picture, so the picker has
        // exactly one image to offer.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/painting.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        devicePictures(picture.getPath());
        LessonDetailActivity detail = secondLesson();

        // leaving the picker without a picture changes nothing
        tap(detail.getWindow().getDecorView(), "开始作业");
        // The start button opens a popup window; its image entry opens the picture picker.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "提交图片");
        MultiImageSelectorActivity leaving = next(detail, MultiImageSelectorActivity.class);
        click(leaving, R.id.iv_back);
        handBack(detail, leaving);
        assertNull(shadowOf(detail).getNextStartedActivity());
        // After the picker is left without a choice, no further screen is started and homework 604
        // keeps status "1".
        assertEquals("1", server.field("student_homework", "studenthomeworkid", "604", "status"));

        tap(detail.getWindow().getDecorView(), "开始作业");
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "提交图片");
        MultiImageSelectorActivity picker = next(detail, MultiImageSelectorActivity.class);
        // Waits until the picker grid shows its one picture before tapping it.
        waitFor(() -> ((RecyclerView) picker.findViewById(R.id.image_grid)).getChildCount() == 1);
        ((RecyclerView) picker.findViewById(R.id.image_grid)).getChildAt(0).performClick();
        // Passes the pick back to the detail screen, which opens the crop screen; confirming the
        // crop is handed back in the same way, and the upload follows.
        handBack(detail, picker);
        PictureCorpActivity crop = next(detail, PictureCorpActivity.class);
        click(crop, R.id.tv_confirm);
        handBack(detail, crop);
        // The upload ends with a toast; the row then shows as not yet corrected, and the server
        // holds status "4" for 604.
        waitFor(() -> "提交完成".equals(ShadowToast.getTextOfLatestToast()));
        see(() -> detail.getWindow().getDecorView(), "课后作业：风景写生\n未批改");
        assertEquals("4", server.field("student_homework", "studenthomeworkid", "604", "status"));
    }

    @Test
    public void correctedHomeworkShowsItsScoreAndVoiceComment() {
        LessonDetailActivity detail = firstLesson();
        see(() -> detail.getWindow().getDecorView(), "课堂练习：色环\n90");
        // Tapping the image of the corrected classwork opens its detail.
        row(detail, "课堂练习：色环").findViewById(R.id.homework_img).performClick();
        HomeworkDetailMvpActivity corrected = next(detail, HomeworkDetailMvpActivity.class);
        // The voice comment's length is shown in seconds.
        see(() -> corrected.getWindow().getDecorView(), "15″");
        // The corrected homework has one page.
        assertEquals(1, ((ViewPager) corrected.findViewById(R.id.homework_content_vp)).getAdapter().getCount());
    }

    /** The homework row showing this title. */
    static View row(LessonDetailActivity detail, String title) {
        // Climbs from the title's view to the RecyclerView's direct child; the title must be shown
        // inside such a row.
        View row = find(detail.getWindow().getDecorView(), title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void correctedHomeworkSentBackAsUnfinishedShowsSoAndOpensNoDetail() {
        // Homework 602 is given status "5" before the detail loads, and the row still shows its
        // score.
        server.setField("student_homework", "studenthomeworkid", "602", "status", "5");
        LessonDetailActivity detail = firstLesson();
        see(() -> detail.getWindow().getDecorView(), "课堂练习：色环\n90");
        see(() -> detail.getWindow().getDecorView(), "课后作业：静物色彩");
        // Both homework items are then set to status "3", and the event makes the open detail
        // screen reload without being restarted.
        server.setField("student_homework", "studenthomeworkid", "601", "status", "3");
        server.setField("student_homework", "studenthomeworkid", "602", "status", "3");
        EventBus.getDefault().post(new HomeworkSubmitResultEvent());

        for (String title : new String[]{"课堂练习：色环", "课后作业：静物色彩"}) {
            // Each row must show the continue label and the unfinished mark, and tapping its image
            // starts no screen.
            see(() -> row(detail, title), "继续完成");
            View row = row(detail, title);
            assertTrue(shown(row), shown(row).contains("未完成"));
            row.findViewById(R.id.homework_img).performClick();
            assertNull(shadowOf(detail).getNextStartedActivity());
        }
    }
}
