/*
 * Logs each of the three user types in through the login screen, then checks which home screen is
 * started and that it lists an expected lesson. A second test checks that an empty or a wrong
 * password leaves the login screen open and shows the matching toast.
 */
package com.selroro.commonweal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.selroro.commonweal.ui.account.LoginActivity;
import com.selroro.commonweal.ui.lesson.classes.ClassesLessonListActivity;
import com.selroro.commonweal.ui.lesson.student.StudentLessonListActivity;
import com.selroro.commonweal.ui.lesson.teacher.TeacherLessonListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The first job: logging in lands on the user type's home screen, showing that user's lessons.
 */
public class LoginTest extends AppTest {

    private static void landsOn(String phone, String password, Class<? extends Activity> home, String lesson) {
        LoginActivity login = login(phone, password);
        // A rejected login fails here, before any started screen is looked for.
        assertTrue(login.isFinishing());
        Activity screen = next(login, home);
        // The lesson list arrives from the server after the screen starts, so this polls instead
        // of reading once.
        waitFor(() -> shown(screen.getWindow().getDecorView()).contains(lesson));
    }

    @Test
    public void eachUserTypeLandsOnItsHomeWithItsLessons() {
        // The three logins share one test and run in turn, each from a fresh login screen.
        landsOn(CLASS_TEACHER, CLASS_TEACHER_PASS, ClassesLessonListActivity.class, "第4课 色彩练习");
        landsOn(STUDENT, STUDENT_PASS, StudentLessonListActivity.class, "第4课 色彩练习");
        landsOn(TEACHER, TEACHER_PASS, TeacherLessonListActivity.class, "第1课 认识色彩");
    }

    @Test
    public void emptyOrWrongPasswordStaysOnTheLoginScreen() {
        // login returns as soon as a toast appears, so the toast read next belongs to this
        // attempt.
        LoginActivity empty = login(STUDENT, "");
        assertFalse(empty.isFinishing());
        assertEquals("用户名或者密码不能为空", ShadowToast.getTextOfLatestToast());
        LoginActivity wrong = login(STUDENT, "student321");
        assertFalse(wrong.isFinishing());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }
}
