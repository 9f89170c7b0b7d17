/*
 * Drives the account screens as a user would, against the replacement server, which every test
 * here resets first. Each test types into fields, clicks, follows each started screen with next,
 * and reads results from toasts, screen text or the server's stored rows. SMS and image codes are
 * read back from the server and typed in. toastAfter clears old toasts so that only the action's
 * own toast counts, and clickText finds a view by its visible text.
 */
package com.selroro.commonweal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selroro.commonweal.AppTest;
import com.selroro.commonweal.R;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.commonweal.ui.account.ChangePswActivity;
import com.selroro.commonweal.ui.account.ClassSearchActivity;
import com.selroro.commonweal.ui.account.ForgetPassActivity;
import com.selroro.commonweal.ui.account.LoginActivity;
import com.selroro.commonweal.ui.account.PushActivity;
import com.selroro.commonweal.ui.account.RegisterActivity;
import com.selroro.commonweal.ui.account.RegisterNext1Activity;
import com.selroro.commonweal.ui.account.RegisterNext2Activity;
import com.selroro.commonweal.ui.account.SettingActivity;
import com.selroro.commonweal.ui.lesson.classes.ClassesLessonListActivity;
import com.selroro.commonweal.ui.lesson.student.StudentInformationActivity;
import com.selroro.commonweal.ui.lesson.student.StudentLessonListActivity;
import com.selroro.commonweal.ui.web.ProtocolsWebViewActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Account jobs from the login screen: a forgotten password, registering a student, changing the password, settings.
 */
public class AccountJobsTest extends AppTest {

    /**
     * These tests change passwords and add users. Without this reset, a later test would log in
     * against data an earlier one altered, since AppTest resets the server only once per class.
     */
    @Before
    public void freshData() {
        server.reset();
    }

    /** Runs a user's action and waits for the toast that it leads to. */
    static String toastAfter(Runnable action) {
        // Cleared first, so a toast shown before the action is not taken for its result.
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static String clickForToast(Activity activity, int id) {
        return toastAfter(() -> click(activity, id));
    }

    /** Clicks the visible view that shows this text, or its nearest clickable parent. */
    static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text + " in\n" + shown(root), view);
        // Climbs to the first clickable ancestor, so a label inside a list row clicks the row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forgot_pass);
        ForgetPassActivity reset = next(login, ForgetPassActivity.class);
        type(reset, R.id.et_input_phone, CLASS_TEACHER);
        assertEquals("验证码已发送请查收", clickForToast(reset, R.id.btn_send_code));
        String code = server.lastSmsCode(CLASS_TEACHER);
        type(reset, R.id.et_input_pass, "newpass123");
        // Picks a code that cannot match: 000000, unless the real code is 000000, in which case
        // 111111.
        type(reset, R.id.et_input_code, code.equals("000000") ? "111111" : "000000");
        // Only the start of the toast is checked, so it may carry more text after it.
        assertTrue(clickForToast(reset, R.id.sure_btn).startsWith("验证码错误"));
        assertFalse(reset.isFinishing());
        type(reset, R.id.et_input_code, code);
        assertEquals("修改成功", clickForToast(reset, R.id.sure_btn));
        assertTrue(reset.isFinishing());
        // The old password is now rejected and the login screen stays open.
        assertFalse(login(CLASS_TEACHER, CLASS_TEACHER_PASS).isFinishing());
        assertTrue(login(CLASS_TEACHER, "newpass123").isFinishing());
    }

    @Test
    public void anImageCodeDialogOpenWhenTheScreenTurnsClosesAndTheNextRequestOpensAWorkingOne() {
        String phone = "13800000099";
        // Built with a controller instead of start, so that the same screen can be recreated
        // below.
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().setClassName("com.selroro.commonweal", RegisterActivity.class.getName())).setup();
        type(controller.get(), R.id.et_input_phone, phone);
        click(controller.get(), R.id.btn_send_code);
        // Waits until the click has led to the image-code dialog fragment being added.
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag("ImageCodeDialog") != null);
        // Recreating the activity, as a rotation does, must drop the open dialog instead of
        // restoring it, which the next assert checks.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        RegisterActivity register = controller.get();
        assertNull(register.getSupportFragmentManager().findFragmentByTag("ImageCodeDialog"));
        // A second request on the recreated screen has to open a fresh dialog whose code still
        // reaches the server.
        click(register, R.id.btn_send_code);
        waitFor(() -> register.getSupportFragmentManager().findFragmentByTag("ImageCodeDialog") != null);
        Dialog imageCode = ((DialogFragment) register.getSupportFragmentManager().findFragmentByTag("ImageCodeDialog")).getDialog();
        ((EditText) imageCode.findViewById(R.id.tv_content)).setText(server.lastImageCode(phone));
        // The method reference turns the dialog button's click into the Runnable that toastAfter
        // runs.
        assertEquals("验证码已发送请查收", toastAfter(imageCode.findViewById(R.id.tv_created_action)::performClick));
    }

    @Test
    public void teacherAsksForAResetCodeAndSetsANewPassword() {
        // Started directly, with the user_type extra "3", instead of from the login screen.
        ForgetPassActivity reset = start(ForgetPassActivity.class, new Intent().putExtra("user_type", "3"));
        type(reset, R.id.et_input_phone, TEACHER);
        assertEquals("验证码已发送请查收", clickForToast(reset, R.id.btn_send_code));
        type(reset, R.id.et_input_pass, "newpass123");
        type(reset, R.id.et_input_code, server.lastSmsCode(TEACHER));
        assertEquals("修改成功", clickForToast(reset, R.id.sure_btn));
    }

    @Test
    public void studentRegistersWithCodesSchoolAndClass() {
        String phone = "13800000099";
        RegisterActivity register = start(RegisterActivity.class);
        // Ten digits instead of eleven, so the format toast is expected.
        type(register, R.id.et_input_phone, "1380000009");
        assertEquals("手机号码格式不正确", clickForToast(register, R.id.btn_send_code));
        type(register, R.id.et_input_phone, phone);
        click(register, R.id.btn_send_code);
        // Waits for the server to have issued an image code; the dialog is then looked up by its
        // tag.
        waitFor(() -> server.lastImageCode(phone) != null);
        Dialog imageCode = ((DialogFragment) register.getSupportFragmentManager().findFragmentByTag("ImageCodeDialog")).getDialog();
        ((EditText) imageCode.findViewById(R.id.tv_content)).setText(server.lastImageCode(phone));
        assertEquals("验证码已发送请查收", toastAfter(imageCode.findViewById(R.id.tv_created_action)::performClick));
        type(register, R.id.et_input_code, server.lastSmsCode(phone));
        type(register, R.id.et_input_pass, "register123");
        click(register, R.id.sure_btn);
        // The submit gets a server reply before the next screen starts, so this waits for the
        // started intent.
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        RegisterNext1Activity person = next(register, RegisterNext1Activity.class);
        type(person, R.id.et_name, "小刚");
        click(person, R.id.tv_female);
        click(person, R.id.tv_birthday);
        // Confirms the picker's preselected date; the profile check below expects it as
        // 2018-03-03.
        ShadowDialog.getLatestDialog().findViewById(R.id.date_picker_confirm_tv).performClick();
        click(person, R.id.tv_next);
        RegisterNext2Activity school = next(person, RegisterNext2Activity.class);
        waitFor(() -> screen(school).contains("星空画室"));
        // Picking the school opens the class search, and picking a class there finishes the
        // registration.
        clickText(school.getWindow().getDecorView(), "星空画室");
        ClassSearchActivity classes = next(school, ClassSearchActivity.class);
        waitFor(() -> screen(classes).contains("素描提高班"));
        assertEquals("注册成功", toastAfter(() -> clickText(classes.getWindow().getDecorView(), "素描提高班")));
        // All three registration screens close once registration succeeds.
        assertTrue(school.isFinishing() && person.isFinishing() && register.isFinishing());
        // Reads the classesid the server stored for the new phone.
        assertEquals("201", server.field("users", "umobile", phone, "classesid"));
        StudentLessonListActivity home = next(login(phone, "register123"), StudentLessonListActivity.class);
        click(home, R.id.left_img);
        StudentInformationActivity profile = next(home, StudentInformationActivity.class);
        // Labels and values come out on alternate lines because shown ends each visible text with
        // a newline.
        waitFor(() -> screen(profile).contains("姓名\n小刚\n性别\n女\n出生日期\n2018-03-03\n"));
        assertTrue(screen(profile).contains("学校\n星空画室\n"));
    }

    /**
     * Fills in the old password, the new one and its repeat, submits, and returns the resulting
     * toast.
     */
    private static String changePassword(ChangePswActivity screen, String old, String password) {
        type(screen, R.id.et_input_pass, old);
        type(screen, R.id.et_input_new_pass, password);
        type(screen, R.id.et_input_pass_again, password);
        return clickForToast(screen, R.id.sure_btn);
    }

    @Test
    public void passwordChangesFromSettingsAndFromTheDrawer() {
        StudentLessonListActivity home = next(login(STUDENT, STUDENT_PASS), StudentLessonListActivity.class);
        click(home, R.id.left_img);
        StudentInformationActivity profile = next(home, StudentInformationActivity.class);
        click(profile, R.id.iv_setting);
        SettingActivity settings = next(profile, SettingActivity.class);
        click(settings, R.id.exchange_pass_layout);
        ChangePswActivity change = next(settings, ChangePswActivity.class);
        // A wrong old password keeps the screen open.
        assertEquals("修改失败", changePassword(change, "student999", "student456"));
        assertFalse(change.isFinishing());
        assertEquals("修改成功", changePassword(change, STUDENT_PASS, "student456"));
        // Success closes the change and settings screens and clears the stored user, so the next
        // login must use the new password.
        assertTrue(change.isFinishing() && settings.isFinishing());
        assertNull(UserInfoManager.getUserInfo());
        assertTrue(login(STUDENT, "student456").isFinishing());

        ClassesLessonListActivity classes = next(login(CLASS_TEACHER, CLASS_TEACHER_PASS), ClassesLessonListActivity.class);
        // The class teacher reaches the change screen from the home screen's drawer instead of
        // from settings.
        click(classes, R.id.left_img);
        click(classes, R.id.exchange_pass_layout);
        assertEquals("修改成功", changePassword(next(classes, ChangePswActivity.class), CLASS_TEACHER_PASS, "classes456"));
        assertTrue(classes.isFinishing());
        // After the change, the home screen finishes and starts the login screen, which next
        // asserts.
        next(classes, LoginActivity.class);
        assertFalse(login(CLASS_TEACHER, CLASS_TEACHER_PASS).isFinishing());
        assertTrue(login(CLASS_TEACHER, "classes456").isFinishing());
    }

    /** The page a web screen loads. */
    static String page(Activity from) {
        // Takes the settings screen's next started intent, so each call reads the page for the
        // click made just before it.
        ProtocolsWebViewActivity web = next(from, ProtocolsWebViewActivity.class);
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void settingsClearCacheSwitchPushShowPagesAndLogOut() throws IOException {
        StudentLessonListActivity home = next(login(STUDENT, STUDENT_PASS), StudentLessonListActivity.class);
        // A 20 KiB file in the cache directory makes the shown size non-zero before clearing.
        Files.write(new File(home.getCacheDir(), "cached.jpg").toPath(), new byte[20 * 1024]);
        click(home, R.id.left_img);
        StudentInformationActivity profile = next(home, StudentInformationActivity.class);
        click(profile, R.id.iv_setting);
        SettingActivity settings = next(profile, SettingActivity.class);
        TextView cache = settings.findViewById(R.id.cache_number_tv);
        assertNotEquals("0K", cache.getText().toString());
        assertEquals("清理完毕", clickForToast(settings, R.id.clear_cash_layout));
        // The size label can change after the toast, so this polls until it reads 0K.
        waitFor(() -> cache.getText().toString().equals("0K"));

        click(settings, R.id.message_push_layout);
        PushActivity push = next(settings, PushActivity.class);
        CheckBox work = push.findViewById(R.id.checkbox_receive_work);
        // The state is read first, so the check holds whichever way the box started.
        boolean before = work.isChecked();
        click(push, R.id.checkbox_receive_work);
        assertEquals(!before, work.isChecked());

        // Clicks still go to the settings screen, which the push screen did not finish.
        click(settings, R.id.commend_layout);
        assertEquals("https://portal.example/m/student_statement", page(settings));
        click(settings, R.id.about_layout);
        assertEquals("https://portal.example/m/student_about", page(settings));

        // Logging out starts the login screen, clears the stored user and finishes every screen
        // from home to settings.
        click(settings, R.id.exit_login);
        next(settings, LoginActivity.class);
        assertNull(UserInfoManager.getUserInfo());
        assertTrue(settings.isFinishing() && profile.isFinishing() && home.isFinishing());
    }
}
