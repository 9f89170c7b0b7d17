/*
 * Runs the class teacher's flows against the test server: home-screen lesson tabs with class
 * filter, refresh, paging and drawer; a lesson's attendance and rating; the class's homework list;
 * picking, cropping and submitting pictures; and sending, refusing and cancelling leave requests.
 * Each test resets the server and logs in through home(). Shared helpers tap list rows by their
 * text, simulate finger drags, scroll lists to the end and open a finished lesson. Assertions
 * compare the screen's text and the server's stored fields.
 */
package com.selroro.commonweal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selroro.commonweal.AppTest;
import com.selroro.commonweal.R;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.commonweal.ui.account.ChangePswActivity;
import com.selroro.commonweal.ui.account.LoginActivity;
import com.selroro.commonweal.ui.homework.HomeWorkCommitActivity;
import com.selroro.commonweal.ui.homework.HomeWorkDetailActivity;
import com.selroro.commonweal.ui.homework.HomeWorkListActivity;
import com.selroro.commonweal.ui.leave.GotoLeaveActivity;
import com.selroro.commonweal.ui.leave.LeaveDetailActivity;
import com.selroro.commonweal.ui.leave.LeaveListActivity;
import com.selroro.commonweal.ui.leave.SelectClassActivity;
import com.selroro.commonweal.ui.leave.SelectLessonActivity;
import com.selroro.commonweal.ui.lesson.LessonDetailActivity;
import com.selroro.commonweal.ui.lesson.classes.ClassesLessonListActivity;
import com.selroro.commonweal.ui.lesson.classes.LessonCompleteFragment;
import com.selroro.commonweal.ui.lesson.classes.LessonWaitFragment;
import com.selroro.commonweal.ui.photo.MultiImageSelectorActivity;
import com.selroro.commonweal.ui.photo.PictureCorpActivity;
import com.selroro.commonweal.ui.web.ProtocolsWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The class teacher's jobs: lessons on the home screen and its drawer, a lesson's attendance and
 * rating, the class's homework pictures and their upload, leave requests.
 */
public class ClassTeacherJobsTest extends AppTest {

    @Before
    public void freshData() {
        // Runs before each test, so counts and fields asserted below start from the same server
        // data.
        server.reset();
    }

    static ClassesLessonListActivity home() {
        // Logs in with the class-teacher credentials; next fails unless the class lesson list is
        // the screen started.
        return next(login(CLASS_TEACHER, CLASS_TEACHER_PASS), ClassesLessonListActivity.class);
    }

    /** Taps the row of a list that shows the text. */
    static void tapRow(RecyclerView list, String text) {
        // Only rows currently laid out are searched, so a row scrolled out of view is not found.
        // The first match is clicked and the looper idled so the click's work runs. With no match,
        // the error shows the list's text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in\n" + shown(list));
    }

    /** A finger drawn over the view by dy pixels (down: positive). */
    static void drag(View view, int dy) {
        // Sends twelve events at 10 ms steps: down at the centre, ten moves of dy/10 each, then up
        // at dy. For dy 400, the moves land at y+40, y+80 … y+400.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
        // A simulated second lets refresh and load-more animations and their requests get under
        // way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void scrollToEnd(RecyclerView list) {
        // Needs at least one item, since it scrolls to position count-1. Idling lets the last rows
        // lay out, so shown() and tapRow see them.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a finished lesson from the home screen's second tab. */
    static LessonDetailActivity finishedLesson(ClassesLessonListActivity home, String title) {
        // Waits for the title in the finished tab before tapping, since the rows arrive from the
        // server.
        View finished = tab(home, LessonCompleteFragment.class);
        waitFor(() -> shown(finished).contains(title));
        tapRow(finished.findViewById(R.id.lesson_list), title);
        LessonDetailActivity detail = next(home, LessonDetailActivity.class);
        waitFor(() -> screen(detail).contains(title)); // set with the homework id, from the lesson's reply
        return detail;
    }

    @Test
    public void homeListsLessonsByTabAndClassRefreshesLoadsMoreAndOpensTheDrawersScreens() {
        // Which tab a lesson lands in depends on its state on the server; 第2课 shows only as
        // finished and 第3课 only as upcoming.
        ClassesLessonListActivity home = home();
        View upcoming = tab(home, LessonWaitFragment.class), finished = tab(home, LessonCompleteFragment.class);
        waitFor(() -> shown(upcoming).contains("第3课 色彩搭配\n") && shown(finished).contains("第2课 冷暖色\n"));
        assertTrue(shown(upcoming).contains("第4课 色彩练习\n"));
        assertFalse(shown(upcoming).contains("第2课"));
        assertTrue(shown(finished).contains("第1课 认识色彩\n"));
        assertTrue(shown(finished).contains("一年级一班\n2019年\n提交作业：\n2\n上课人数：\n28\n"));
        // A lesson with nothing counted yet still shows zero for both numbers.
        assertTrue(shown(finished).contains("一年级一班\n2019年\n提交作业：\n0\n上课人数：\n0\n")); // 第2课: none counted yet
        assertFalse(shown(finished).contains("第3课"));

        // pull down: what the server holds now
        server.setField("lessons", "classessectionid", "301", "join_num", "30");
        drag(finished.findViewById(R.id.recycler_refresh_view), 400);
        waitFor(() -> shown(finished).contains("上课人数：\n30\n"));

        // pull up at the end: the next page
        RecyclerView rows = finished.findViewById(R.id.lesson_list);
        scrollToEnd(rows);
        assertTrue(shown(rows), shown(rows).contains("素描复习8\n") && !shown(rows).contains("素描复习9"));
        // After scrolling to the end, an upward drag asks for the next page; eleven items and the
        // newly visible row confirm it was appended.
        drag(finished.findViewById(R.id.recycler_refresh_view), -200);
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        scrollToEnd(rows);
        assertTrue(shown(rows).contains("素描复习9\n"));

        click(home, R.id.class_select_tv);
        PopupWindow pop = shadowOf(home.getApplication()).getLatestPopupWindow();
        assertEquals("一年级一班\n一年级二班\n二年级一班\n", shown(pop.getContentView()));
        ListView classes = pop.getContentView().findViewById(R.id.class_filter_list);
        // Position 1 picks the second class. The popup closes, the label updates and both tabs
        // reload for that class; the finished tab ends empty.
        classes.performItemClick(classes.getChildAt(1), 1, 1);
        assertFalse(pop.isShowing());
        assertEquals("一年级二班", ((TextView) home.findViewById(R.id.class_select_tv)).getText().toString());
        waitFor(() -> shown(upcoming).contains("第1课 认识色彩\n") && finished.findViewById(R.id.lesson_empty).getVisibility() == View.VISIBLE);
        assertFalse(shown(upcoming).contains("一年级一班"));
        assertEquals(0, rows.getAdapter().getItemCount());

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        click(home, R.id.left_img);
        for (int i = 0; i < 50; i++) { // legacy graphics draw no frames: step the drawer's slide as frames do
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        // The loop above steps 50 × 16 = 800 ms of simulated frames, enough for the drawer to
        // finish sliding open.
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        assertEquals("阳光美术学校", ((TextView) home.findViewById(R.id.classes_name)).getText().toString());
        // Each drawer row is checked by the screen it starts; the two web rows also by the URL
        // they pass.
        click(home, R.id.leave_layout);
        next(home, LeaveListActivity.class);
        click(home, R.id.exchange_pass_layout);
        next(home, ChangePswActivity.class);
        click(home, R.id.commend_layout);
        assertEquals("https://pro.portal.example/m/classes_teacher_statement", next(home, ProtocolsWebViewActivity.class).getIntent().getStringExtra("URL"));
        click(home, R.id.about_layout);
        assertEquals("https://pro.portal.example/m/classes_teacher_about", next(home, ProtocolsWebViewActivity.class).getIntent().getStringExtra("URL"));
        click(home, R.id.clear_cash_layout);
        waitFor(() -> "清理完毕".equals(ShadowToast.getTextOfLatestToast()));
        // Logging out returns to the login screen and drops the stored user info.
        click(home, R.id.exit_login);
        next(home, LoginActivity.class);
        assertNull(UserInfoManager.getUserInfo());
    }

    @Test
    public void attendanceAndRatingAreSavedOnTheServer() {
        LessonDetailActivity detail = finishedLesson(home(), "第2课 冷暖色");
        assertTrue(screen(detail), screen(detail).contains("出勤人数：\n0人\n修改\n"));
        waitFor(() -> screen(detail).contains("课程评价\n互动积极\n讲解清晰\n课堂有趣\n准时上课\n作业用心\n提交评价\n"));

        // An empty count is refused and the dialog stays open; 25 is saved on lesson 302 and the
        // dialog closes.
        click(detail, R.id.attendance_num_btn);
        Dialog count = ShadowDialog.getLatestDialog();
        count.findViewById(R.id.edit_num_ensure_tv).performClick();
        assertEquals("请输入出勤人数", ShadowToast.getTextOfLatestToast());
        assertTrue(count.isShowing());
        ((EditText) count.findViewById(R.id.edit_num_et)).setText("25");
        count.findViewById(R.id.edit_num_ensure_tv).performClick();
        waitFor(() -> screen(detail).contains("出勤人数：\n25人\n"));
        assertFalse(count.isShowing());
        assertEquals("25", server.field("lessons", "classessectionid", "302", "join_num"));

        ((ViewGroup) detail.findViewById(R.id.edit_star)).getChildAt(3).performClick();
        // Star child 3 is the fourth star, saved as "4". Tags 2 and 4 of the five listed above are
        // 课堂有趣 and 作业用心, the only ones left shown after submitting.
        ViewGroup tags = detail.findViewById(R.id.comment_flow_layout);
        tags.getChildAt(2).performClick();
        tags.getChildAt(4).performClick();
        click(detail, R.id.commit_comment_tv);
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> screen(detail).endsWith("课程评价\n课堂有趣\n作业用心\n"));
        assertEquals("4", server.field("lessons", "classessectionid", "302", "star"));
    }

    @Test
    public void homeworkListAndPictureShowWhatTheServerHolds() {
        // The homework card's counts come from the lesson's reply; the list then holds the two
        // submitted pictures.
        LessonDetailActivity detail = finishedLesson(home(), "第1课 认识色彩");
        assertTrue(screen(detail).contains("作业\n课堂练习：色环\n提交：\n2\n批改：\n1\n查看作业\n上传作业\n"));
        click(detail, R.id.homework_list_tv);
        HomeWorkListActivity list = next(detail, HomeWorkListActivity.class);
        RecyclerView pictures = list.findViewById(R.id.work_list);
        waitFor(() -> pictures.getChildCount() == 2);
        assertEquals("作业\n色彩鲜明\n", screen(list));
        tapRow(pictures, "色彩鲜明");
        HomeWorkDetailActivity picture = next(list, HomeWorkDetailActivity.class);
        waitFor(() -> screen(picture).contains("色彩鲜明"));
        assertEquals("作业详情\n色彩鲜明\n", screen(picture));
    }

    @Test
    public void twoPicturesPickedAreUploadedAndSubmittedForTheClass() throws Exception {
        // Three 30×40 PNGs are written to DCIM and their paths handed to devicePictures, so the
        // picker has exactly three to show.
        List<String> onDevice = new ArrayList<>();
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            File file = new File(dcim, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            onDevice.add(file.getPath());
        }
        devicePictures(onDevice.toArray(new String[0]));
        ClassesLessonListActivity home = home();
        // Storage, phone and camera permissions are granted before the picker is opened.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        LessonDetailActivity detail = finishedLesson(home, "第2课 冷暖色");
        click(detail, R.id.upload_homework_tv);
        HomeWorkCommitActivity commit = next(detail, HomeWorkCommitActivity.class);
        // Submitting with no picture is refused on the screen.
        click(commit, R.id.tv_titlebar_right);
        assertEquals("必须添加至少一张照片", ShadowToast.getTextOfLatestToast());

        click(commit, R.id.item_picture_imv);
        MultiImageSelectorActivity picker = next(commit, MultiImageSelectorActivity.class);
        RecyclerView grid = picker.findViewById(R.id.image_grid);
        waitFor(() -> grid.getChildCount() == 3);
        // Two of the three grid items are selected, with an idle after each so each selection is
        // handled before the next.
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(picker, R.id.tv_confirm);
        // handBack delivers the picker's result to the upload screen, which then opens the crop
        // screen on the first of the two.
        handBack(commit, picker);
        PictureCorpActivity crop = next(commit, PictureCorpActivity.class);
        assertTrue(screen(crop).startsWith("1/2\n"));
        click(crop, R.id.tv_confirm);
        handBack(commit, crop);
        // One confirm on the crop screen is enough for both pictures to appear on the upload
        // screen.
        waitFor(() -> screen(commit).equals("提交作业\n提交\n图 1\n图 2\n"));

        click(commit, R.id.tv_titlebar_right);
        waitFor(commit::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The new row, with an empty studentid, is tied to homework 503; the list then shows three
        // pictures.
        assertEquals("503", server.field("student_homework", "studentid", "", "classeshomeworkid"));
        click(detail, R.id.homework_list_tv);
        HomeWorkListActivity list = next(detail, HomeWorkListActivity.class);
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.work_list)).getChildCount() == 3); // a student's and the two
    }

    /** A leave form for 一年级二班's 第1课 认识色彩, opened from the leave list. */
    static GotoLeaveActivity leaveForm(LeaveListActivity leaves) {
        // The class and the lesson are each picked on their own screen, with handBack returning
        // each choice to the form.
        click(leaves, R.id.goto_leave_tv);
        GotoLeaveActivity form = next(leaves, GotoLeaveActivity.class);
        click(form, R.id.leave_class_name_layout);
        SelectClassActivity classes = next(form, SelectClassActivity.class);
        waitFor(() -> screen(classes).equals("选择班级\n一年级一班\n一年级二班\n二年级一班\n"));
        tapRow(classes.findViewById(R.id.list), "一年级二班");
        handBack(form, classes);
        click(form, R.id.leave_lesson_layout);
        SelectLessonActivity lessons = next(form, SelectLessonActivity.class);
        waitFor(() -> screen(lessons).contains("第1课 认识色彩"));
        tapRow(lessons.findViewById(R.id.list), "第1课 认识色彩");
        handBack(form, lessons);
        // The form's header must show both choices before the form is returned.
        assertTrue(screen(form).startsWith("请假\n一年级二班\n第1课 认识色彩\n"));
        return form;
    }

    @Test
    public void aLeaveRequestIsSentShownAndCancelled() {
        ClassesLessonListActivity home = home();
        click(home, R.id.left_img);
        click(home, R.id.leave_layout);
        LeaveListActivity leaves = next(home, LeaveListActivity.class);
        // The list opens with one earlier request, already agreed.
        waitFor(() -> screen(leaves).contains("素描第1课 线条\n一年级一班\n"));
        assertTrue(screen(leaves).endsWith("已同意\n"));

        GotoLeaveActivity form = leaveForm(leaves);
        // Without a reason, the request is refused and the form stays open.
        click(form, R.id.commit_leave_tv);
        assertEquals("请填写请假原因", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        type(form, R.id.leave_reason_et, "开家长会，停课一次。");
        click(form, R.id.commit_leave_tv);
        waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The new request is listed first, and its sent status comes just before the older row.
        waitFor(() -> screen(leaves).startsWith("请假记录\n请假\n第1课 认识色彩\n一年级二班\n"));
        assertTrue(screen(leaves).contains("\n已发送\n素描第1课 线条\n"));

        GotoLeaveActivity again = leaveForm(leaves); // the server refuses a second request for the lesson
        type(again, R.id.leave_reason_et, "再请一次。");
        click(again, R.id.commit_leave_tv);
        // The refusal arrives as a toast from the server's reply, so it is awaited, and the form
        // stays open.
        waitFor(() -> "该课程已请假".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());

        // Cancelling from the detail screen needs the confirm dialog. Afterwards both the detail
        // and the list show the cancelled state, and the cancel button is gone.
        tapRow(leaves.findViewById(R.id.work_list), "第1课 认识色彩");
        LeaveDetailActivity detail = next(leaves, LeaveDetailActivity.class);
        waitFor(() -> screen(detail).contains("开家长会，停课一次。"));
        assertTrue(screen(detail).startsWith("请假详情\n阳光美术学校\n一年级二班\n已发送\n第1课 认识色彩\n"));
        assertTrue(screen(detail).endsWith("开家长会，停课一次。\n取消请假\n"));
        click(detail, R.id.leave_cancel_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive_tv).performClick();
        waitFor(() -> screen(detail).contains("\n已取消\n") && screen(leaves).contains("\n已取消\n素描第1课 线条\n"));
        assertFalse(screen(detail).contains("取消请假"));
        // The stored request, found by its reason, has its status set to "2".
        assertEquals("2", server.field("leaves", "reason", "开家长会，停课一次。", "status"));
    }

    @Test
    public void anotherClassPickedAfterALessonAsksForALessonAgain() {
        // Picking another class after the lesson clears the lesson. Submitting is then refused
        // with a prompt to pick a lesson, and no leave row is stored.
        ClassesLessonListActivity home = home();
        click(home, R.id.left_img);
        click(home, R.id.leave_layout);
        GotoLeaveActivity form = leaveForm(next(home, LeaveListActivity.class));
        click(form, R.id.leave_class_name_layout);
        SelectClassActivity classes = next(form, SelectClassActivity.class);
        waitFor(() -> screen(classes).contains("一年级一班"));
        tapRow(classes.findViewById(R.id.list), "一年级一班");
        handBack(form, classes);
        type(form, R.id.leave_reason_et, "换个班请假。");
        click(form, R.id.commit_leave_tv);
        settle();
        assertEquals("请选择课节", ShadowToast.getTextOfLatestToast());
        assertNull(server.field("leaves", "reason", "换个班请假。", "leaveid"));
        assertTrue(screen(form).startsWith("请假\n一年级一班\n请选择课节\n"));
    }
}
