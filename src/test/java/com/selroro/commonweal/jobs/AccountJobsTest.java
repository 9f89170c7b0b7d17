package com.selroro.commonweal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selroro.commonweal.AppTest;
import com.selroro.commonweal.R;
import com.selroro.commonweal.ui.account.ForgetPassActivity;
import com.selroro.commonweal.ui.account.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Account jobs from the login screen: a forgotten password, registering a student, changing the password, settings.
 */
public class AccountJobsTest extends AppTest {

    @Before
    public void freshData() {
        server.reset();
    }

    static String screen(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    /** Clicks and waits for the toast that the click leads to. */
    static String clickForToast(Activity activity, int id) {
        ShadowToast.reset();
        click(activity, id);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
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
        type(reset, R.id.et_input_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", clickForToast(reset, R.id.sure_btn));
        assertFalse(reset.isFinishing());
        type(reset, R.id.et_input_code, code);
        assertEquals("修改成功", clickForToast(reset, R.id.sure_btn));
        assertTrue(reset.isFinishing());
        assertFalse(login(CLASS_TEACHER, CLASS_TEACHER_PASS).isFinishing());
        assertTrue(login(CLASS_TEACHER, "newpass123").isFinishing());
    }
}
