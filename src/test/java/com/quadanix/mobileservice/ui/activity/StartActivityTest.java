/*
 * Checks the launch screen's routing and the login screen's field checks. next builds
 * StartActivity, asserts it finishes at once, and returns the intent it started after checking its
 * target class. Whether it routes to login or to the main screen depends only on whether a session
 * was saved with AccountManager before it runs.
 */
package com.quadanix.mobileservice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.ui.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void startServer() {
        TestServer.start();
    }

    /**
     * Callers pass the screen they expect; the returned intent is then used to build that screen,
     * as the system would.
     */
    private static Intent next(Class<? extends android.app.Activity> type) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The launch screen never stays open; it always hands off and finishes during setup.
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void freshInstallOpensTheLoginScreen() {
        // With nothing saved, the launch screen goes to login, which must show its mobile,
        // password and login controls.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(LoginActivity.class)).setup().get();

        assertEquals(View.VISIBLE, login.findViewById(R.id.username).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.password).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login).getVisibility());
    }

    @Test
    public void savedSessionOpensTheMainScreenWithItsTabs() {
        Person person = RetrofitClient.getService()
                .clientAuth("13800000001", "community1", null, "community", "android", "1.0").blockingGet();
        // Saving the session before StartActivity runs is what sends it to the main screen.
        AccountManager.login(person);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup().get();
        // Drains the main looper so setup work queued by MainActivity has run before the tabs are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup tabs = main.findViewById(R.id.id_tablayout);
        assertEquals(4, tabs.getChildCount());
        assertEquals("chat", ((TextView) tabs.getChildAt(0)).getText().toString());
        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fourth tab shows the user page, identified by its name row being present.
        assertNotNull(main.findViewById(R.id.ll_name));
    }

    @Test
    public void loginChecksItsFieldsBeforeSending() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText username = login.findViewById(R.id.username);
        EditText password = login.findViewById(R.id.password);

        // The checks run in a fixed order, one toast per tap: an empty mobile first, then an empty
        // password, then the mobile format.
        username.setText("");
        assertToastOnLogin(login, "请输入手机号");
        username.setText("1380000000");
        assertToastOnLogin(login, "请输入密码");
        // Both fields are now filled but "1380000000" has only ten digits, so the format check is
        // what fails.
        password.setText("secret12");
        assertToastOnLogin(login, "无效的手机号");
        // None of the failed checks starts another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Taps login, drains the looper so the toast is shown, and compares the latest toast text.
     */
    private static void assertToastOnLogin(LoginActivity login, String expected) {
        login.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, TestServer.toast());
    }
}
