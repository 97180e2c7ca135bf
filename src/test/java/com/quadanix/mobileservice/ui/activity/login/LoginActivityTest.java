/*
 * Checks the login screen against the test server for both a correct and a wrong password.
 * typeAndLogIn builds the screen, fills both fields and taps login, returning without waiting, so
 * each test waits for the outcome it expects. A successful login must save the session fields,
 * connect the IM client as the same user and bind the account, which the test reads from the log.
 */
package com.quadanix.mobileservice.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.ui.activity.MainActivity;

import io.rong.imlib.RongIMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void startServer() {
        TestServer.start();
    }

    /**
     * Returns right after the tap; the network call and any navigation are still pending.
     */
    private static LoginActivity typeAndLogIn(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void logInSavesTheSessionAndOpensTheMainScreen() {
        LoginActivity login = typeAndLogIn("13800000200", "login-200");
        // The screen finishes only after the login response is handled, so this waits on that
        // instead of a fixed delay.
        TestServer.await(login::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000200", Person.me().getMobile());
        // The saved id and IM token match the account: id "200" and IM token "rong-200".
        assertEquals("200", AccountManager.getPref("id"));
        assertEquals("rong-200", AccountManager.getPref("rong_token"));
        assertNotNull(AccountManager.getPref("token"));
        // The IM connection is made after login, so the test waits for CONNECTED before reading
        // the user id.
        TestServer.await(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        assertEquals("200", RongIMClient.getInstance().getCurrentUserId());
        // The account binding is only visible through its log line under the DataManager tag, so
        // the test searches the captured logs for the success message with id 200.
        assertTrue(ShadowLog.getLogsForTag("DataManager").stream()
                .anyMatch(log -> log.msg.contains("bindAccount onSuccess() called with: s = [200]")));
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStays() {
        LoginActivity login = typeAndLogIn("13800000200", "not-the-password");
        // The server's error arrives asynchronously as a toast; the test waits for any toast, then
        // checks its text.
        TestServer.await(() -> TestServer.toast() != null);

        assertEquals("手机号或密码错误", TestServer.toast());
        // After the error the screen stays open and starts nothing.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
