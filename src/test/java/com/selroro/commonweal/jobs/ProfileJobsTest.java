/*
 * Drives the app's profile screens against the test server and checks both what each screen shows
 * and what the server holds afterwards. The student test makes its changes in a fixed order on one
 * profile screen: avatar, name, gender, birthday, then joining a class. The teacher test only
 * reads the teacher profile and the settings screen. The update test logs in twice: first it sees
 * a normal update dialog and its download, then a forced one after it sets the version's flag on
 * the server. The last test checks the addresses that the web pages open with and saves a remark
 * from the organisation screen.
 */
package com.selroro.commonweal.jobs;

import static com.selroro.commonweal.jobs.AccountJobsTest.clickText;
import static com.selroro.commonweal.jobs.AccountJobsTest.page;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.selroro.commonweal.AppTest;
import com.selroro.commonweal.R;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.commonweal.ui.account.ChangeStuDataActivity;
import com.selroro.commonweal.ui.account.ChangeStuGenderActivity;
import com.selroro.commonweal.ui.account.LoginActivity;
import com.selroro.commonweal.ui.account.OrganizationInfoActivity;
import com.selroro.commonweal.ui.account.RemarkActivity;
import com.selroro.commonweal.ui.account.SelectClassAddActivity;
import com.selroro.commonweal.ui.account.SettingActivity;
import com.selroro.commonweal.ui.lesson.classes.ClassesLessonListActivity;
import com.selroro.commonweal.ui.lesson.student.StudentInformationActivity;
import com.selroro.commonweal.ui.lesson.student.StudentLessonListActivity;
import com.selroro.commonweal.ui.lesson.teacher.TeacherInformationActivity;
import com.selroro.commonweal.ui.lesson.teacher.TeacherLessonListActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Profile jobs: the student's and the teacher's profile, the update check on a home screen, web pages and the remark.
 */
public class ProfileJobsTest extends AppTest {

    /**
     * Runs before every test; the tests change server fields such as the avatar, the name, the
     * birthday, the remark and the version's forced flag, and then compare against fixed expected
     * values.
     */
    @Before
    public void freshData() {
        server.reset();
    }

    /**
     * A blank 300x300 ARGB bitmap compressed to JPEG at quality 90; the same bytes are used for
     * the picked album file and for the crop output, so the uploaded avatar can be compared byte
     * for byte.
     */
    private static byte[] photo() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Reads the whole response through an 8 KB buffer until read returns 0 or -1;
     * try-with-resources closes the stream on both success and failure.
     */
    private static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    /**
     * The server stores dates as seconds since the epoch, so the value is multiplied by 1000 for
     * Date; for example, "86400" becomes 86,400,000 ms and prints "1970-01-02" when the default
     * time zone is UTC.
     */
    private static String date(String seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /**
     * Reads the named column of the users row whose umobile matches the student's phone.
     */
    private static String student(String field) {
        return server.field("users", "umobile", STUDENT, field);
    }

    @Test
    public void studentChangesAvatarNameGenderBirthdayAndJoinsAClass() throws IOException {
        // The steps share the one profile screen, so a later step sees the results of the earlier
        // ones.
        StudentLessonListActivity home = next(login(STUDENT, STUDENT_PASS), StudentLessonListActivity.class);
        click(home, R.id.left_img);
        StudentInformationActivity profile = next(home, StudentInformationActivity.class);
        // The profile fills in after loading, so nothing is tapped until the student's name is
        // shown.
        waitFor(() -> screen(profile).contains("小明"));

        // avatar: album, then the crop app writes its output file
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(profile, R.id.iv_icon_mine);
        // The avatar tap shows its chooser as a DialogFragment, found here among the support
        // fragments; the label is matched with its two inner spaces exactly as written.
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) clickText(((DialogFragment) f).getDialog().getWindow().getDecorView(), "相  册");
        }
        byte[] photo = photo();
        File picked = new File(profile.getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), photo);
        ShadowActivity shadow = shadowOf(profile);
        // Answers the album intent with a file Uri to the picked JPEG, and the profile responds by
        // starting the crop intent that is read next.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Nothing performs the crop under Robolectric, so the test writes the photo to the
        // EXTRA_OUTPUT path itself before it reports RESULT_OK.
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            out.write(photo);
        }
        // Taken before the crop result, so the wait below can tell when the server holds a new
        // value.
        String avatar = student("avatar");
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Waits until the server value has changed and the cached user info ends with it; "@host"
        // is dropped from the server value first, so a stored "@host/a.jpg" matches a cached URL
        // ending in "/a.jpg".
        waitFor(() -> !avatar.equals(student("avatar")) && UserInfoManager.getUserInfo().getAvatar().endsWith(student("avatar").replace("@host", "")));
        // Downloading the new avatar and comparing it with the original JPEG checks that the file
        // reached the server unchanged.
        assertArrayEquals(photo, download(UserInfoManager.getUserInfo().getAvatar()));

        click(profile, R.id.tv_stu_name);
        ChangeStuDataActivity name = next(profile, ChangeStuDataActivity.class);
        type(name, R.id.et_content, "小明明");
        click(name, R.id.tv_confirm);
        // Waits for both the editor to finish and the profile to show the new name, since the
        // profile refreshes after the editor closes.
        waitFor(() -> name.isFinishing() && screen(profile).contains("小明明"));
        assertEquals("小明明", student("sname"));

        click(profile, R.id.tv_stu_gender);
        ChangeStuGenderActivity gender = next(profile, ChangeStuGenderActivity.class);
        click(gender, R.id.checkbox_female);
        click(gender, R.id.tv_confirm);
        waitFor(() -> gender.isFinishing() && screen(profile).contains("性别\n女"));
        // Picking female is stored on the server as genderid "1".
        assertEquals("1", student("genderid"));

        // Kept so the wait can detect when the server's birthday changes after the picker is
        // confirmed.
        String birthday = student("birthday");
        click(profile, R.id.tv_stu_birthday);
        // The date picker is the latest dialog shown; only its year is set, so the test checks the
        // year prefix and not the whole date.
        NumberPicker year = ShadowDialog.getLatestDialog().findViewById(R.id.date_picker_year);
        year.setValue(2011);
        ShadowDialog.getLatestDialog().findViewById(R.id.date_picker_confirm_tv).performClick();
        waitFor(() -> !birthday.equals(student("birthday")));
        String shown = ((TextView) profile.findViewById(R.id.tv_stu_birthday)).getText().toString();
        assertTrue(shown, shown.startsWith("2011-"));
        // The shown date must equal the server's seconds formatted with the same pattern, so the
        // screen and the server agree on the day.
        assertEquals(shown, date(student("birthday")));

        click(profile, R.id.tv_class_name);
        SelectClassAddActivity classes = next(profile, SelectClassAddActivity.class);
        // The class row's button text changes from the apply label to the joined label once the
        // join request succeeds.
        waitFor(() -> screen(classes).contains("二年级一班\n申请加入"));
        clickText(classes.getWindow().getDecorView(), "申请加入");
        waitFor(() -> screen(classes).contains("二年级一班\n已经加入"));
    }

    @Test
    public void teacherProfileShowsTheServersData() {
        TeacherLessonListActivity home = next(login(TEACHER, TEACHER_PASS), TeacherLessonListActivity.class);
        click(home, R.id.left_img);
        TeacherInformationActivity profile = next(home, TeacherInformationActivity.class);
        waitFor(() -> screen(profile).contains("王老师"));
        // Compares a whole block of label and value lines in display order; the birthday is taken
        // from the server and formatted, so the test does not fix a date.
        assertTrue(screen(profile).contains("姓名\n王老师\n性别\n女\n出生日期\n" + date(server.field("users", "umobile", TEACHER, "birthday"))
                + "\n手机号\n13800000003\n毕业学校\n阳光美术学校\n学历\n本科\n专业\n色彩、素描、速写\n"));
        // The introduction is loaded into a WebView as HTML data and not from a URL, so the test
        // reads the last loadDataWithBaseURL call.
        assertTrue(shadowOf((WebView) profile.findViewById(R.id.tv_intro)).getLastLoadDataWithBaseURL().data.contains("从事少儿美术教育十年"));
        click(profile, R.id.iv_setting);
        SettingActivity settings = next(profile, SettingActivity.class);
        // For this teacher account, the settings screen hides the camera connection and password
        // change sections.
        assertEquals(View.GONE, settings.findViewById(R.id.connect_camera_layout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.exchange_pass_layout).getVisibility());
    }

    /** The update dialog that the home screen shows after a login. */
    private static Dialog updateDialog(String phone, String password, Class<? extends Activity> home) {
        // The home screen is started from the login's intent; the update dialog is expected to
        // appear on it after the login.
        next(login(phone, password), home);
        // A one-element array, because the lambda cannot assign to a local variable it captures.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            // Scans every dialog shown so far and keeps a showing one that contains the build
            // number view; if several match, the last one wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.tv_build_num) != null) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * A full back press, key down then key up, sent to the dialog itself; the forced dialog is
     * expected to ignore it.
     */
    private static void back(Dialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void newerVersionShowsItsNotesDownloadsAndCanBeForced() throws IOException {
        Dialog dialog = updateDialog(STUDENT, STUDENT_PASS, StudentLessonListActivity.class);
        assertTrue(shown(dialog.getWindow().getDecorView()).contains("发现新版本\nV2.0\n新增课程回放\n修复已知问题\n立即更新"));
        // Tapping update closes the dialog and starts the download of the APK.
        dialog.findViewById(R.id.update_build_bottom_view).performClick();
        assertFalse(dialog.isShowing());
        Application app = RuntimeEnvironment.getApplication();
        // The expected download target is the app's external Downloads folder, named after the
        // version.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "commonweal-2.0.apk");
        // The download runs in the background, so the test waits until an install intent has been
        // started from the application.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        // The commonweal.server property holds the server's base URL with its trailing slash, and
        // the file on disk must match the server's file byte for byte.
        assertArrayEquals(download(System.getProperty("commonweal.server") + "files/commonweal-2.0.apk"), Files.readAllBytes(apk.toPath()));

        // Marks version 2.0 as a required update; the teacher's login below picks up the change.
        server.setField("versions", "version", "2.0", "is_must_update", "1");
        Dialog forced = updateDialog(TEACHER, TEACHER_PASS, TeacherLessonListActivity.class);
        // With a forced update the close icon is hidden, so the dialog cannot be dismissed that
        // way.
        assertEquals(View.GONE, forced.findViewById(R.id.close_iv).getVisibility());
        forced.findViewById(R.id.update_build_bottom_view).performClick();
        // Tapping update does not close a forced dialog, and neither does the back press below.
        assertTrue(forced.isShowing());
        back(forced);
        assertTrue(forced.isShowing());
    }

    @Test
    public void pagesOpenWithTheirUrlAndTheRemarkIsSaved() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.user_contract);
        // page() reads the address of the page that was opened, so the test checks the URL without
        // loading it.
        assertEquals("https://portal.example/m/classes_teacher_reg_notice", page(login));
        ClassesLessonListActivity classes = next(login(CLASS_TEACHER, CLASS_TEACHER_PASS), ClassesLessonListActivity.class);
        // The left icon opens the side menu that holds the statement and about entries tapped
        // next.
        click(classes, R.id.left_img);
        click(classes, R.id.commend_layout);
        assertEquals("https://pro.portal.example/m/classes_teacher_statement", page(classes));
        click(classes, R.id.about_layout);
        assertEquals("https://pro.portal.example/m/classes_teacher_about", page(classes));

        // the organisation screen of the legacy schedule, which nothing starts
        login(STUDENT, STUDENT_PASS);
        OrganizationInfoActivity info = start(OrganizationInfoActivity.class);
        // Waits until the organisation data has loaded before tapping the remark row.
        waitFor(() -> screen(info).contains("一年级一班"));
        click(info, R.id.tv_exchange_other);
        RemarkActivity remark = next(info, RemarkActivity.class);
        type(remark, R.id.et_remark, "周末上课");
        click(remark, R.id.tv_confirm);
        waitFor(remark::isFinishing);
        // The remark shows on the organisation screen as soon as the editor closes, and it is also
        // stored on the student's row on the server.
        assertEquals("周末上课", ((TextView) info.findViewById(R.id.tv_other)).getText().toString());
        assertEquals("周末上课", student("remark"));
    }
}
