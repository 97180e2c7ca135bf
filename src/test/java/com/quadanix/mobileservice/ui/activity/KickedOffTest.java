/*
 * Checks that when the IM server connects the same account again, the running main screen logs
 * this device out. The test logs in, waits for the IM connection, then has the test server connect
 * with the same IM token. The app reports this as an intent with the status-change action; the
 * test passes it back into MainActivity by hand, confirms the dialog, and checks that the session
 * is cleared and login is shown.
 */
package com.quadanix.mobileservice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.ui.activity.login.LoginActivity;

import io.rong.imlib.RongIMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class KickedOffTest {
    /**
     * Used to trigger the second connection on the IM side.
     */
    private ApiServer server;

    @Before
    public void startServer() {
        server = TestServer.start();
    }

    @Test
    public void signingInOnAnotherDeviceLogsThisOneOut() {
        // Saves the session before MainActivity is built, so the main screen starts signed in and
        // connects to IM itself.
        AccountManager.login(RetrofitClient.getService()
                .clientAuth("13800000404", "kicked-404", null, "community", "android", "1").blockingGet());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestServer.await(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);

        // "rong-404" is the IM token this account receives, so this connection takes over the same
        // identity.
        server.im.connect("rong-404");
        // The kick arrives asynchronously, so the test waits for a started activity instead of
        // reading it at once.
        TestServer.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent kicked = shadowOf(main).getNextStartedActivity();
        assertEquals("action_connection_status_changed", kicked.getAction());
        // Started activities are not run by Robolectric, so the intent is handed back to the same
        // MainActivity through the controller, as a new intent would be delivered.
        controller.newIntent(kicked);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("该账号已经在其他设备登录！",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Confirming the dialog triggers the logout; the main looper is then drained so the queued
        // logout work and the start of login both run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both the in-memory person and the saved token must be gone, not just the screen changed.
        assertNull(Person.me());
        assertNull(AccountManager.getPref("token"));
        // The login screen is started from the application context, so it is read from the
        // application shadow.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
