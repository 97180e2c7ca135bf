/*
 * Exercises signing out and switching accounts on top of the test backend. The first test drives
 * the real UI: it opens MainActivity, taps the fourth tab, presses exit and confirms the dialog.
 * It then checks that the stored tokens, the current Person and the IM connection are all cleared,
 * that one close-SOS broadcast is sent, and that LoginActivity opens with the last mobile number
 * filled in. The second test checks that after a logout and a new login, the DAO session opens a
 * database file named after the new person's id.
 */
package com.quadanix.mobileservice.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.ui.activity.MainActivity;
import com.quadanix.mobileservice.ui.activity.login.LoginActivity;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    /**
     * Runs before each test so every AccountManager.login call below has a backend to authenticate
     * against.
     */
    @Before
    public void startServer() {
        TestServer.start();
    }

    @Test
    public void exitFromTheProfileLogsOutToTheLoginScreenWithTheLastAccount() {
        // The clientAuth result is passed straight to AccountManager.login, which stores what the
        // later assertions expect to be cleared.
        AccountManager.login(RetrofitClient.getService()
                .clientAuth("13800000203", "logout-203", null, "community", "android", "1").blockingGet());
        Context app = RuntimeEnvironment.getApplication();
        // Counts close-SOS broadcasts so the test can require exactly one from a single logout.
        AtomicInteger closeSos = new AtomicInteger();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                closeSos.incrementAndGet();
            }
        }, new IntentFilter("com.quadanix.littleapple.action.CLOSE_SOS"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs work that activity setup posted, so the tab views exist
        // before one is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) main.findViewById(R.id.id_tablayout)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Exit only opens a confirmation dialog; nothing is cleared until the positive button
        // below is pressed and the looper is idled.
        main.findViewById(R.id.exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Each assertion covers one piece of session state: the activity, both stored tokens, the
        // cached person, the IM link, the server-side unbind seen in the log, and the SOS
        // broadcast.
        assertTrue(main.isFinishing());
        assertNull(AccountManager.getPref("token"));
        assertNull(AccountManager.getPref("rong_token"));
        assertNull(Person.me());
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());
        assertTrue(ShadowLog.getLogsForTag("DataManager").stream()
                .anyMatch(log -> log.msg.contains("unbindAccount onSuccess() called with: s = [203]")));
        assertEquals(1, closeSos.get());
        // The redirect intent is reused to build LoginActivity, so any extras it carries reach the
        // login screen the same way they would in the app.
        Intent redirect = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), redirect.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, redirect).setup().get();
        assertEquals("13800000203", ((EditText) login.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void theNextUserToSignInGetsTheirOwnDatabase() {
        AccountManager.login(RetrofitClient.getService()
                .clientAuth("13800000203", "logout-203", null, "community", "android", "1").blockingGet());
        // Opening the session while the first user is signed in creates that user's database, so
        // the second login has an existing one to move away from.
        DaoManager.getDaoSession();
        AccountManager.logout();
        AccountManager.login(RetrofitClient.getService()
                .clientAuth("13800000606", "profile-606", null, "community", "android", "1").blockingGet());

        SQLiteDatabase db = (SQLiteDatabase) DaoManager.getDaoSession().getDatabase().getRawDatabase();

        assertTrue(db.isOpen());
        // The database file name must equal the new person's id, which shows the session was
        // reopened per user and not left on the first account's file.
        assertEquals(Person.me().getId(), new File(db.getPath()).getName());
    }
}
