/*
 * Drives the student's camera flows end to end under Robolectric: finding a Wi-Fi camera from the
 * settings screens and giving it a network, then recording a video homework whose timed snapshots
 * are uploaded to the test server. Each test starts from a reset server and ends by releasing any
 * camera still connected. inTime moves the main looper's clock on while it polls. pictures and
 * dialog read back what the server holds and which dialog is showing. The RGB_565 bitmap shadow
 * lets the camera's snapshot pixels reach a Bitmap.
 */
package com.selroro.commonweal.jobs;

import static com.selroro.commonweal.jobs.StudentJobsTest.home;
import static com.selroro.commonweal.jobs.StudentJobsTest.secondLesson;
import static com.selroro.commonweal.jobs.StudentJobsTest.see;
import static com.selroro.commonweal.jobs.StudentJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.selroro.commonweal.AppTest;
import com.selroro.commonweal.R;
import com.selroro.commonweal.camera.CameraTools;
import com.selroro.commonweal.tools.ConfigTools;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.commonweal.ui.account.SettingActivity;
import com.selroro.commonweal.ui.homework.HomeworkVideoMvpActivity;
import com.selroro.commonweal.ui.homework.PreviewMvpActivity;
import com.selroro.commonweal.ui.homework.SearchVideoDeviceActivity;
import com.selroro.commonweal.ui.homework.SettingWIFIListActivity;
import com.selroro.commonweal.ui.homework.SettingWIFIToDeviceActivity;
import com.selroro.commonweal.ui.lesson.student.LessonDetailActivity;
import com.selroro.commonweal.ui.lesson.student.StudentInformationActivity;
import com.selroro.commonweal.ui.lesson.student.StudentLessonListActivity;
import com.selroro.framework.tools.SharedPreferencesUtil;
import com.velrevia.sdk.SimulatedCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The student's Wi-Fi camera jobs, on the camera stand-in (com.velrevia.sdk.SimulatedCamera).
 */
@Config(shadows = CameraJobsTest.Rgb565Bitmap.class)
public class CameraJobsTest extends AppTest {

    /**
     * Robolectric's legacy bitmaps copy only 4-byte pixels from a buffer; the camera's snapshot is
     * RGB_565. This one also takes 2-byte pixels, so the same tests run on every platform.
     */
    @Implements(Bitmap.class)
    public static class Rgb565Bitmap extends ShadowLegacyBitmap {
        /**
         * Each 16-bit pixel holds 5 bits of red, 6 of green and 5 of blue; each field is scaled to
         * 0..255 and packed as opaque ARGB. For RGB_565 the source must be a ByteBuffer holding at
         * least width*height shorts from its position, in native byte order.
         */
        @Implementation
        @Override
        protected void copyPixelsFromBuffer(Buffer src) {
            // Any other configuration is copied by the superclass, unchanged.
            if (realBitmap.getConfig() != Bitmap.Config.RGB_565) {
                super.copyPixelsFromBuffer(src);
                return;
            }
            int w = realBitmap.getWidth(), h = realBitmap.getHeight();
            // The short view is read by absolute index, so the source buffer's position is not
            // moved.
            ShortBuffer in = ((ByteBuffer) src).order(ByteOrder.nativeOrder()).asShortBuffer();
            int[] pixels = new int[w * h];
            for (int i = 0; i < pixels.length; i++) {
                int c = in.get(i) & 0xffff;
                // Shifts bind looser than * and /, so each channel is scaled before it is moved
                // into place. For 0x8410: red is 16*255/31 = 131, green is 32*255/63 = 129 and
                // blue is 16*255/31 = 131, giving 0xFF838183.
                pixels[i] = 0xff000000 | (c >> 11) * 255 / 31 << 16 | (c >> 5 & 63) * 255 / 63 << 8 | (c & 31) * 255 / 31;
            }
            realBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        }
    }

    @Before
    public void freshData() {
        // Runs before each test, so later counts such as one picture for homework 603 do not
        // depend on what an earlier test uploaded.
        server.reset();
    }

    /** Screens left open keep their camera connected; this one is let go. */
    @After
    public void releaseCamera() {
        // The camera is wrapped in a new CameraTools only to call destroy on it; with no camera
        // held, there is nothing to release.
        if (CameraTools.getCamera() != null) {
            new CameraTools(CameraTools.getCamera()).destroy();
        }
    }

    /** Like waitFor, with the main looper's clock going on as time passes. */
    static void inTime(Callable<Boolean> condition) {
        waitFor(() -> {
            // Each poll first lets 25 ms of main-looper time pass, so delayed main-thread posts
            // such as camera timers and toasts can fire before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            return condition.call();
        });
    }

    @Test
    public void cameraSetupFromSettingsFindsConnectsAndSavesTheCamera() throws Exception {
        // The setup screen is reached the way a student reaches it: home, then the profile, then
        // settings.
        StudentLessonListActivity home = home();
        click(home, R.id.left_img);
        StudentInformationActivity me = next(home, StudentInformationActivity.class);
        click(me, R.id.iv_setting);
        SettingActivity settings = next(me, SettingActivity.class);
        click(settings, R.id.connect_camera_layout);
        SearchVideoDeviceActivity search = next(settings, SearchVideoDeviceActivity.class);

        click(search, R.id.search_connect_progress_btn);
        // The search first toasts the found camera's UID, and only later relabels the button; the
        // next step needs that label.
        inTime(() -> SimulatedCamera.UID.equals(ShadowToast.getTextOfLatestToast()));
        inTime(() -> shown(search.findViewById(R.id.search_connect_progress_btn)).contains("完成"));
        click(search, R.id.search_setting_progress_btn);
        SettingWIFIListActivity networks = next(search, SettingWIFIListActivity.class);
        see(() -> networks.getWindow().getDecorView(), "Classroom-2F");
        // Before any network is saved, the current-network label shows its empty marker.
        assertEquals("无", ((TextView) networks.findViewById(R.id.setting_wifi_list_current_tv)).getText().toString());
        tap(networks.getWindow().getDecorView(), "School-WiFi");
        SettingWIFIToDeviceActivity wifi = next(networks, SettingWIFIToDeviceActivity.class);
        assertTrue(screen(wifi), screen(wifi).contains("School-WiFi"));

        // a password longer than a camera takes is refused
        type(wifi, R.id.setting_wifi_password_edt, new String(new char[65]).replace('\0', 'x'));
        click(wifi, R.id.setting_wifi_to_device_tv);
        // This toast is checked at once, without waiting, so the long password is turned down on
        // the screen before anything is sent to the camera.
        assertEquals("密码不符规格", ShadowToast.getTextOfLatestToast());

        type(wifi, R.id.setting_wifi_password_edt, "colour-2019");
        click(wifi, R.id.setting_wifi_to_device_tv);
        // When the camera takes the network, both Wi-Fi screens close and the UID is stored under
        // "video_uid", the key the homework test later fills in by hand.
        inTime(() -> wifi.isFinishing() && networks.isFinishing());
        inTime(() -> SimulatedCamera.UID.equals(SharedPreferencesUtil.getData(search, "video_uid", "")));
        // A new list screen reads the saved network back as the current one.
        SettingWIFIListActivity again = start(SettingWIFIListActivity.class);
        see(() -> again.findViewById(R.id.setting_wifi_list_current_tv), "School-WiFi");

        // the refresh icon asks the camera again: a list emptied meanwhile is filled from its answer
        RecyclerView list = again.findViewById(R.id.setting_wifi_list);
        see(() -> list, "Classroom-2F\nGuest\n");
        // The private row list is emptied through reflection and the list redrawn, so any rows
        // seen after the refresh can only come from the camera's new answer.
        Field rows = SettingWIFIListActivity.class.getDeclaredField("wifiList");
        rows.setAccessible(true);
        ((List<?>) rows.get(again)).clear();
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", shown(list));
        click(again, R.id.setting_wifi_list_refresh_imv);
        see(() -> list, "Classroom-2F\nGuest\n");

        // a later scan that finds no networks (count 0) leaves no rows behind
        Field replies = SettingWIFIListActivity.class.getDeclaredField("handler");
        replies.setAccessible(true);
        // The message is built on the screen's own handler with the receive-ioctrl type, arg1
        // 16645 and a four-byte all-zero payload. It therefore goes through the same handling as a
        // camera reply without involving the camera.
        Message empty = ((Handler) replies.get(again)).obtainMessage(ConfigTools.CameraValue.HANDLE_MESSAGE_RECEIVE_IOCTRL, 16645, 0);
        empty.getData().putByteArray("data", new byte[4]);
        empty.sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("找不到WiFi!", ShadowToast.getTextOfLatestToast());
        assertEquals("", shown(list));
    }

    /** How many pictures the server holds for the student's homework, as it tells the student. */
    static int pictures(String studentHomeworkId) throws IOException {
        // The base URL comes from the commonweal.server property and has the path appended
        // directly, so it must end with a slash. A user must be logged in for the token. The
        // reply's data.imgs array gives the count.
        URL url = new URL(System.getProperty("commonweal.server") + "student/homework_info?studenthomeworkid="
                + studentHomeworkId + "&token=" + UserInfoManager.getUserInfo().getToken());
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("imgs").size();
        }
    }

    static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string when there is no dialog or it has been dismissed, so a poll on
        // its text never hits null.
        return dialog == null || !dialog.isShowing() ? "" : shown(dialog.getWindow().getDecorView());
    }

    @Test
    public void videoHomeworkUploadsTimedSnapshotsAndHandsThemIn() throws Exception {
        LessonDetailActivity detail = secondLesson();
        // without a camera set up, the student is sent to the settings first
        tap(detail.getWindow().getDecorView(), "继续完成");
        // With no "video_uid" saved, the tap only toasts, and the assertNull shows that no screen
        // was started.
        assertEquals("请先前往设置页面设置摄像头", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // Storing the UID that setup would have saved makes the same tap open the video screen.
        SharedPreferencesUtil.saveData(detail, "video_uid", SimulatedCamera.UID);
        tap(detail.getWindow().getDecorView(), "继续完成");
        HomeworkVideoMvpActivity video = next(detail, HomeworkVideoMvpActivity.class);
        inTime(() -> dialog().contains("摄像头连接成功"));
        // The homework already holds one picture before recording starts.
        assertEquals(1, pictures("603"));

        TestScheduler clock = new TestScheduler();
        // the snapshot timer runs on this clock; the camera's own threads keep the real one (their
        // answers may come in meanwhile, and a TestScheduler is not thread-safe)
        Thread main = Thread.currentThread();
        // The hook is asked for a scheduler when the timer is created during the click. Only calls
        // on the test thread get the test clock.
        RxJavaHooks.setOnComputationScheduler(s -> Thread.currentThread() == main ? clock : s);
        try {
            click(video, R.id.record_video_control_view);
        } finally {
            // Removed in finally so that later code and tests get the normal scheduler; the timer
            // already built keeps the test clock.
            RxJavaHooks.setOnComputationScheduler(null);
        }
        // The timer is only stepped once the camera holds a snapshot.
        inTime(() -> CameraTools.getCamera().getSnapshot() != null);
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        // waitFor polls until the upload lands; the exact assert then shows that one minute gave
        // one picture, 1 → 2.
        waitFor(() -> pictures("603") >= 2);
        assertEquals(2, pictures("603"));

        // the network drops: the next snapshot is not uploaded
        int port = URI.create(System.getProperty("commonweal.server")).getPort();
        PreviewMvpActivity preview;
        server.stop();
        try {
            Thread.sleep(1000); // snapshots are named by the second
            clock.advanceTimeBy(1, TimeUnit.MINUTES);
            click(video, R.id.record_video_preview_view);
            preview = next(video, PreviewMvpActivity.class);
            see(() -> preview.getWindow().getDecorView(), "未上传");
            // While the server is down the new snapshot stays local: the preview shows the
            // not-uploaded mark, and the server still counts 2.
            assertEquals(2, ((RecyclerView) preview.findViewById(R.id.preview_content_rcv)).getAdapter().getItemCount());
        } finally {
            // Restarted in finally so a failed assertion does not leave later tests without a
            // server.
            server.start(port);
        }
        // The app bar's right action sends the pending snapshot; done means 3 pictures on the
        // server and no upload marker left on screen.
        click(preview, R.id.app_bar_right_tv);
        waitFor(() -> pictures("603") == 3 && !screen(preview).contains("上传"));
        click(preview, R.id.app_bar_left_icon_imv);

        // Completing and confirming closes the screen, adds one more picture (3 → 4) and sets
        // status "4" on homework 603. The lesson screen then shows the new state under the
        // homework title.
        click(video, R.id.record_video_complete_view);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        inTime(() -> video.isFinishing());
        assertEquals("提交完成", ShadowToast.getTextOfLatestToast());
        assertEquals(4, pictures("603"));
        assertEquals("4", server.field("student_homework", "studenthomeworkid", "603", "status"));
        see(() -> detail.getWindow().getDecorView(), "课堂练习：冷暖对比\n未批改");
    }
}
