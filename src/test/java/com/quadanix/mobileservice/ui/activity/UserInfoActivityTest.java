/*
 * Checks the profile screen as shown right after registration and when recreated. The first test
 * follows the name edit through EditTextActivity and back, with the result delivered by hand,
 * since Robolectric does not run the editor for the caller. The server's stored profile is read to
 * confirm the name was saved before finishing is allowed.
 */
package com.quadanix.mobileservice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.network.RetrofitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    /**
     * Used to read the stored profile for account 606.
     */
    private ApiServer server;

    @Before
    public void startServer() {
        server = TestServer.start();
    }

    @Test
    public void afterRegistrationAsksForTheProfileAndFinishesOnlyWithAName() {
        AccountManager.login(RetrofitClient.getService()
                .clientAuth("13800000606", "profile-606", null, "community", "android", "1").blockingGet());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Lets queued profile loading on the main looper run before the view is checked.
        ShadowLooper.idleMainLooper();

        assertEquals("修改资料", ((TextView) info.findViewById(org.webrtc.R.id.title)).getText().toString());
        TextView done = info.findViewById(R.id.btn_right);
        assertEquals("完成", done.getText().toString());
        // In this mode the street, password, schedule, about and exit rows are all hidden.
        for (int id : new int[]{R.id.ll_street, R.id.ll_password, R.id.tv_schedule, R.id.tv_about, R.id.exit}) {
            assertEquals(View.GONE, info.findViewById(id).getVisibility());
        }
        // Without a name, tapping done only shows a toast and keeps the screen open.
        done.performClick();
        assertEquals("请填写姓名", TestServer.toast());
        assertFalse(info.isFinishing());

        info.findViewById(R.id.ll_name).performClick();
        ShadowLooper.idleMainLooper();
        // The name row starts EditTextActivity; its intent builds the editor so the preset extras
        // apply.
        Intent request = shadowOf(info).getNextStartedActivity();
        EditTextActivity editor = Robolectric.buildActivity(EditTextActivity.class, request).setup().get();
        ((EditText) editor.findViewById(R.id.edit)).setText("新用户");
        editor.findViewById(R.id.btn_right).performClick();
        // Hands the editor's result back to the profile screen under the original request, as the
        // system would on return.
        shadowOf(info).receiveResult(request, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The name is saved on the server asynchronously, so the test waits for the field to
        // appear.
        TestServer.await(() -> server.profile.person("606").has("name"));
        assertEquals("新用户", server.profile.person("606").get("name").getAsString());

        // Once a name is set, done finishes the screen.
        done.performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void aRestoredScreenKeepsOneProfile() {
        AccountManager.login(RetrofitClient.getService()
                .clientAuth("13800000606", "profile-606", null, "community", "android", "1").blockingGet());

        // recreate() destroys and restores the activity, the path taken after a configuration
        // change.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().recreate().get();

        // Exactly one fragment after the restore means the restored fragment is reused rather than
        // a second one being added.
        assertEquals(1, info.getSupportFragmentManager().getFragments().size());
    }
}
