/*
 * Tests adding a friend by device number, starting from the main screen's contacts tab that
 * ContactFragmentTest.contactsTab builds. The toolbar's add-friend item opens AddFriendActivity,
 * and a search for a known number opens PersonDetailActivity for a result. Adding from there must
 * update both users' friend lists on the test server and the shown contact list, then finish the
 * search screen. A second test covers the checks on the typed number and the server's not-found
 * and already-friend answers, each shown as a toast. menuItem is public and static so other tests
 * can reuse it.
 */
package com.quadanix.mobileservice.ui.activity;

import static com.quadanix.mobileservice.ui.fragment.ContactFragmentTest.contactsTab;
import static com.quadanix.mobileservice.ui.fragment.ContactFragmentTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.ui.fragment.ContactFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest {
    private ApiServer server;

    @Before
    public void startServer() {
        // Started before each test; the handle is kept to check friend lists on the server.
        server = TestServer.start();
    }

    /** Picks the item of the toolbar menu that the main screen's tab of that type has (the provider app's). */
    public static void menuItem(MainActivity main, Class<? extends Fragment> tab, int itemId) {
        // Uses the first added fragment of the given type and fails with an AssertionError naming
        // the type if none exists.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                Toolbar toolbar = fragment.getView().findViewById(R.id.toolbar);
                // performIdentifierAction returns false when no such item is in the menu; idling
                // then runs any work the click posted.
                assertTrue(toolbar.getMenu().performIdentifierAction(itemId, 0));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private static AddFriendActivity addFriend(MainActivity main) {
        menuItem(main, ContactFragment.class, R.id.action_add_friend);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AddFriendActivity.class.getName(), started.getComponent().getClassName());
        // Cleared so later checks of started activities do not see this one again.
        shadowOf(main).clearNextStartedActivities();
        return Robolectric.buildActivity(AddFriendActivity.class, started).setup().get();
    }

    /** Types the device number and presses the keyboard's search key. */
    private static void search(AddFriendActivity add, String imei) {
        // Earlier toasts are dropped so the toast read after the search belongs to it.
        ShadowToast.reset();
        EditText edit = add.findViewById(R.id.edit);
        edit.setText(imei);
        // The keyboard's search action is what sends the typed number for look-up.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void deviceNumberFindsThePersonWhoIsAddedFromTheDetail() {
        MainActivity main = contactsTab("303");
        RecyclerView list = main.findViewById(R.id.friend_recycler);
        TestServer.await(() -> List.of("孙老人").equals(names(list)));
        AddFriendActivity add = addFriend(main);

        search(add, "304304304");
        TestServer.await(() -> shadowOf(add).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(PersonDetailActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals("304304304", request.intent.getStringExtra("IMEI"));
        // After a found device the field is emptied, whereas after a rejected search the typed
        // number stays.
        assertEquals("", ((EditText) add.findViewById(R.id.edit)).getText().toString());

        PersonDetailActivity detail = Robolectric.buildActivity(PersonDetailActivity.class, request.intent).setup().get();
        TextView button = detail.findViewById(R.id.send_msg);
        assertEquals("赵老人", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals(detail.getString(R.string.add_friend), button.getText().toString());
        // Health data stays hidden for a person who is not yet a friend.
        assertEquals(View.GONE, detail.findViewById(R.id.health_data).getVisibility());
        button.performClick();
        TestServer.await(() -> "添加成功".equals(TestServer.toast()));

        // After adding, the same button turns into the send-message action.
        assertEquals(detail.getString(R.string.send_message), button.getText().toString());
        // The friendship must be stored in both directions on the server.
        assertTrue(server.contacts.friendsOf("303").contains("304"));
        assertTrue(server.contacts.friendsOf("304").contains("303"));
        TestServer.await(() -> List.of("孙老人", "赵老人").equals(names(list)));
        // Delivers the detail screen's result back to the search screen, which must then be
        // finishing.
        shadowOf(add).receiveResult(request.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(add.isFinishing());
    }

    @Test
    public void deviceNumberIsCheckedBeforeAndAfterTheLookUp() {
        AddFriendActivity add = addFriend(contactsTab("303"));

        // An empty number and a 16-digit one are rejected by toast, while a 15-digit one passes
        // and reaches the server, which reports it not found.
        search(add, "");
        assertEquals("设备号不能为空", TestServer.toast());
        search(add, "1234567890123456");
        assertEquals("请输入正确的设备号", TestServer.toast());
        search(add, "123456789012345");
        TestServer.await(() -> "未找到该设备".equals(TestServer.toast()));
        // A number that is already a friend opens no screen and leaves the text in the field.
        search(add, "305305305");
        TestServer.await(() -> "该设备已经是您的好友了".equals(TestServer.toast()));
        assertNull(shadowOf(add).getNextStartedActivity());
        assertEquals("305305305", ((EditText) add.findViewById(R.id.edit)).getText().toString());
    }
}
