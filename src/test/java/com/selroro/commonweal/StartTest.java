package com.selroro.commonweal;

import static org.junit.Assert.assertTrue;

import com.selroro.commonweal.ui.account.LoginActivity;

import org.junit.Test;

/**
 * The start: the manifest's application, then the launcher screen, against the replacement server.
 * README: mvn -B -q test -Dtest=StartTest prints the login screen.
 */
public class StartTest extends AppTest {

    @Test
    public void startReachesTheLoginScreen() {
        LoginActivity login = start(LoginActivity.class);
        String shown = shown(login.getWindow().getDecorView());
        System.out.println("== " + login.getClass().getSimpleName() + " (server " + System.getProperty("commonweal.server") + ") ==\n" + shown);
        assertTrue(shown, shown.contains("登录"));
    }
}
