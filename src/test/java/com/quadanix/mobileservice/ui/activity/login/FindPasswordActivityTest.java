/*
 * Checks the password screen in its two uses: resetting from login and changing from the profile
 * tab. Both paths request a code, read it from the test server's account store, and submit it.
 * type fills the three fields, taps submit and drains the main looper, so any toast is already
 * shown when it returns. The change path must end with the whole app logged out and the new
 * password accepted by the server.
 */
package com.quadanix.mobileservice.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.ui.activity.MainActivity;

import apiserver.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {
    /**
     * Used to read verification codes the server issued for a mobile.
     */
    private ApiServer server;

    @Before
    public void startServer() {
        server = TestServer.start();
    }

    /**
     * Only calls the auth API and returns the person; nothing is saved, so it can check
     * credentials without changing the session.
     */
    private static Person signIn(String mobile, String password) {
        return RetrofitClient.getService().clientAuth(mobile, password, null, "community", "android", "1").blockingGet();
    }

    /**
     * Always fills all three fields, so each call replaces the previous entries completely.
     */
    private static void type(FindPasswordActivity screen, String code, String password, String rePassword) {
        ((EditText) screen.findViewById(R.id.code)).setText(code);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        ((EditText) screen.findViewById(R.id.re_password)).setText(rePassword);
        screen.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the sent toast, then checks that the code button is disabled afterwards.
     */
    private void requestCode(FindPasswordActivity screen) {
        screen.findViewById(R.id.get_code).performClick();
        TestServer.await(() -> "验证码已发送".equals(TestServer.toast()));
        assertFalse(screen.findViewById(R.id.get_code).isEnabled());
    }

    @Test
    public void resetFromTheLoginScreenSetsTheNewPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.find_password).performClick();
        FindPasswordActivity reset = Robolectric.buildActivity(FindPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        ((EditText) reset.findViewById(R.id.mobile)).setText("13800000201");
        requestCode(reset);
        // The code comes from the server's store for this mobile, so it matches the one just sent.
        type(reset, server.accounts.codeFor("13800000201"), "reset-201-new", "reset-201-new");
        // Submission is asynchronous; the screen finishes only after the server accepts the reset.
        TestServer.await(reset::isFinishing);

        assertEquals("重置成功", TestServer.toast());
        // Signing in with the new password proves it was stored for account 201.
        assertEquals("201", signIn("13800000201", "reset-201-new").getId());
    }

    @Test
    public void changeFromTheProfileChecksTheEntriesThenLogsOut() {
        // Saves the session so the main screen and its user tab open signed in.
        AccountManager.login(signIn("13800000202", "change-202"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) main.findViewById(R.id.id_tablayout)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_password).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        FindPasswordActivity change = Robolectric.buildActivity(FindPasswordActivity.class, next).setup().get();

        assertEquals("修改密码", ((TextView) change.findViewById(R.id.title)).getText().toString());
        EditText mobile = change.findViewById(R.id.mobile);
        // In change mode the mobile is prefilled from the session and locked.
        assertEquals("13800000202", mobile.getText().toString());
        assertFalse(mobile.isEnabled());
        // These checks run before any code is requested, with a placeholder code, and each one
        // stops on a toast in this order: empty confirm, password shorter than 8 ("short" has 5
        // characters), and mismatched entries.
        type(change, "123456", "change-202-new", "");
        assertEquals("请输入确认密码", TestServer.toast());
        type(change, "123456", "short", "short");
        assertEquals("长度至少8位", TestServer.toast());
        type(change, "123456", "change-202-new", "change-202-nex");
        assertEquals("两次密码不一致", TestServer.toast());

        requestCode(change);
        type(change, server.accounts.codeFor("13800000202"), "change-202-new", "change-202-new");
        // A successful change logs out, so the main screen itself must finish, not only this one.
        TestServer.await(main::isFinishing);

        assertTrue(change.isFinishing());
        // The saved token is cleared and login is started from the application context.
        assertNull(AccountManager.getPref("token"));
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        assertEquals("202", signIn("13800000202", "change-202-new").getId());
    }
}
