/*
 * Calls LoginModel.loginAction for real and waits for its callback, checking that a right password
 * returns the user and a wrong one the server's error message. The shared school server is reset
 * once before the class, so the accounts it serves are known.
 */
package com.selroro.commonweal.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import com.selroro.commonweal.bean.UserInfo;
import com.selroro.commonweal.server.SchoolServer;
import com.selroro.framework.network.response.HttpResultSubscriber;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Logging in through the app's own LoginModel against the replacement school server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginModelTest {

    /** Started before the application, whose HttpManager reads the server's URL. */
    @BeforeClass
    public static void startServer() {
        SchoolServer.shared().reset();
    }

    /**
     * Records whichever callback arrives, and done tells the polling loop to stop.
     */
    static class Reply extends HttpResultSubscriber<UserInfo> {
        boolean done;
        UserInfo data;
        String message;

        @Override
        public void onSuccess(UserInfo userInfo) {
            data = userInfo;
            done = true;
        }

        @Override
        public void _onError(int code, String msg) {
            message = msg;
            done = true;
        }
    }

    private static Reply login(String phone, String password) throws InterruptedException {
        Reply reply = new Reply();
        new LoginModel().loginAction("6", phone, password, reply);
        // Polls at most 1200 times, 25 ms apart, about 30 s in all, idling the main looper each
        // round so callbacks posted there can run; the reply is returned even if nothing arrived,
        // with data and message null.
        for (int i = 0; i < 1200 && !reply.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return reply;
    }

    @Test
    public void rightPasswordGetsTheUserAndWrongOneTheServersError() throws Exception {
        Reply right = login("13800000002", "student123");
        // The account 13800000002 belongs to the student 小明, of user type 2.
        assertEquals(2, right.data.getUser_type());
        assertEquals("小明", right.data.getSname());
        assertFalse(TextUtils.isEmpty(right.data.getToken()));

        Reply wrong = login("13800000002", "student321");
        assertNull(wrong.data);
        assertEquals("密码错误", wrong.message);
    }
}
