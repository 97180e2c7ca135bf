/*
 * Robolectric tests for the contacts tab of MainActivity, each run against an API server started
 * fresh before the test. A test signs in as a seeded person through the client auth call, builds
 * MainActivity and clicks the contacts tab. It then reads the friend RecyclerView by forcing a
 * measure and layout so its rows exist as child views. Loading, IM connection and notices finish
 * asynchronously, so checks go through TestServer.await with a condition rather than asserting at
 * once. The server field gives the tests direct access to contacts and IM inboxes, both to change
 * them and to read back what the app sent.
 */
package com.quadanix.mobileservice.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.bean.UserRole;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.constants.ClassNames;
import com.quadanix.mobileservice.http.rsp.PersonInfo;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.ui.activity.ConversationActivity;
import com.quadanix.mobileservice.ui.activity.MainActivity;
import com.quadanix.mobileservice.ui.activity.PersonDetailActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {
    /**
     * Handle to the API server for the current test; tests use its contacts and im stores to
     * change data behind the app's back or to check what the app wrote.
     */
    private ApiServer server;

    @Before
    public void startServer() {
        // Started before every test, so each test begins from the server's seed data rather than
        // from what an earlier test changed.
        server = TestServer.start();
    }

    /** Signs in as the seed person ID and opens the contacts tab. */
    public static MainActivity contactsTab(String id) {
        // The account is built from the id, so "300" signs in with phone "13800000300" and
        // password "contacts-300". blockingGet finishes the sign-in before the activity is built,
        // so MainActivity starts already logged in.
        AccountManager.login(RetrofitClient.getService()
                .clientAuth("13800000" + id, "contacts-" + id, null, UserRole.myUserRole().getValue(), "android", "1").blockingGet());
        // setup() drives the activity through its create, start and resume steps, so the tab
        // layout and fragments exist before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.id_tablayout)).getChildAt(1).performClick();
        return main;
    }

    /** The rows the friend list shows, laid out at a phone's size. */
    public static List<View> rows(RecyclerView list) {
        // RecyclerView only creates row views during layout, and Robolectric lays nothing out by
        // itself, so without this measure and layout getChildCount stays 0. Only rows that fit in
        // the 480 by 800 box are created, so a list longer than one screen would come back cut
        // short.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<View> rows = new ArrayList<>();
        // Children are taken in child order, which is the order the names and row indexes in the
        // tests rely on.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Reads the name text of each laid-out row. A list with no rows gives an empty list, which
     * tests compare with List.of() to detect that the list was emptied.
     */
    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            names.add(((TextView) row.findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsMyContactsWithNameAndAvatar() {
        MainActivity main = contactsTab("300");
        RecyclerView list = main.findViewById(R.id.friend_recycler);

        // The order of the two names is part of the condition, so the wait only ends once the list
        // shows both friends in this order.
        TestServer.await(() -> List.of("王小明", "李小红").equals(names(list)));
        AsyncImageView avatar = rows(list).get(1).findViewById(R.id.cover);
        // The avatar's expected URI is the API base URL plus a relative file path, so the row is
        // expected to resolve avatars against the server's base.
        assertEquals(Uri.parse(RetrofitClient.baseUrl() + "files/avatar-302.png"), avatar.getResource());
        assertEquals(View.GONE, main.findViewById(R.id.placeholder).getVisibility());
        // After the load, the user info held by the IM kit for person 301 carries the friend's
        // name, so loading contacts also fills the IM user cache.
        assertEquals("王小明", RongIM.getInstance().getUserInfo("301").getName());
    }

    @Test
    public void tappingAFriendOpensTheDetailWhoseButtonOpensTheChat() {
        MainActivity main = contactsTab("300");
        RecyclerView list = main.findViewById(R.id.friend_recycler);
        TestServer.await(() -> List.of("王小明", "李小红").equals(names(list)));

        rows(list).get(0).performClick();
        // Robolectric records started activities without launching them, so the test builds
        // PersonDetailActivity itself from the captured intent.
        Intent detailIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        PersonDetailActivity detail = Robolectric.buildActivity(PersonDetailActivity.class, detailIntent).setup().get();
        TextView button = detail.findViewById(R.id.send_msg);
        assertEquals(detail.getString(R.string.send_message), button.getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.health_data).getVisibility());

        button.performClick();
        // Runs work the click posted to the main looper, so the chat start has happened before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        // The class is found by resolving the intent through the package manager rather than from
        // its component, so the intent may be addressed by data URI instead of by class.
        assertEquals(ConversationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(chat, 0).activityInfo.name);
        assertEquals("301", chat.getData().getQueryParameter("targetId"));
        assertEquals("王小明", ((PersonInfo) chat.getParcelableExtra(ClassNames.personInfoName)).getName());
        // The detail screen finishes itself after opening the chat.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void longPressDeletesTheFriendOnBothSidesAndTheirConversation() {
        MainActivity main = contactsTab("306");
        RecyclerView list = main.findViewById(R.id.friend_recycler);
        TestServer.await(() -> List.of("钱老人").equals(names(list)));
        // Waits for the IM connection first, so the message below goes through a connected client
        // and creates a conversation with 307.
        TestServer.await(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "307",
                TextMessage.obtain("你好"), null, null, null);
        TestServer.await(() -> conversationIds().contains("307"));

        // The long press opens an options dialog; its first item opens a second dialog, and its
        // positive button confirms the deletion.
        rows(list).get(0).performLongClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(options.getListView()).performItemClick(0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Both conditions must hold in one check: the list is empty and the private conversation
        // with 307 has been removed.
        TestServer.await(() -> List.of().equals(names(list)) && !conversationIds().contains("307"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.placeholder).getVisibility());
        // Both people's friend lists are empty on the server, so the friendship was removed on
        // both sides, not only from 306's list.
        assertTrue(server.contacts.friendsOf("306").isEmpty());
        assertTrue(server.contacts.friendsOf("307").isEmpty());
        // The newest message in 307's inbox is the removal notice, whose content names 306 as the
        // source user.
        JsonObject notice = server.im.inbox("307").get(server.im.inbox("307").size() - 1);
        assertEquals("RemoveContactNtf", notice.get("objectName").getAsString());
        assertEquals("306", notice.getAsJsonObject("content").get("sourceUserId").getAsString());
    }

    /**
     * Returns whatever the callback stored by the time getConversationList returns. If the
     * callback runs later or onError is called, the result is an empty list, so callers use this
     * inside await, which checks again. The AtomicReference lets the anonymous callback replace
     * the captured list.
     */
    private static List<String> conversationIds() {
        AtomicReference<List<String>> ids = new AtomicReference<>(new ArrayList<>());
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<String> list = new ArrayList<>();
                conversations.forEach(conversation -> list.add(conversation.getTargetId()));
                ids.set(list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, Conversation.ConversationType.PRIVATE);
        return ids.get();
    }

    @Test
    public void addedAndRemovedByTheOtherSideReloadsOnTheirNotices() {
        MainActivity main = contactsTab("308");
        RecyclerView list = main.findViewById(R.id.friend_recycler);
        // Waits until the IM client has signed in as 308, so later server-side changes can reach
        // this client.
        TestServer.await(() -> "308".equals(RongIMClient.getInstance().getCurrentUserId()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.placeholder).getVisibility());

        // The contact is added on the server only, with no UI action, so the list must reload by
        // itself for the wait below to end.
        server.contacts.add("309", "308");
        TestServer.await(() -> List.of("周老人").equals(names(list)));
        assertEquals(View.GONE, main.findViewById(R.id.placeholder).getVisibility());

        // Removing the contact on the server empties the list again and shows the placeholder,
        // with no UI action.
        server.contacts.remove("309", "308");
        TestServer.await(() -> List.of().equals(names(list)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.placeholder).getVisibility());
    }

    @Test
    public void pullReloadsAndAFailedLoadShowsItsToast() throws ReflectiveOperationException {
        MainActivity main = contactsTab("310");
        RecyclerView list = main.findViewById(R.id.friend_recycler);
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        // Waits for the first load to stop refreshing, so the empty-list check below sees a
        // finished load and not a list that is still loading.
        TestServer.await(() -> !refresh.isRefreshing());
        assertEquals(List.of(), names(list));

        server.contacts.add("310", "311");
        // The friend was added on the server, so it only shows after the reload this pull starts.
        pull(refresh);
        TestServer.await(() -> List.of("吴老人").equals(names(list)));

        // Clears the saved person, which makes the next load fail, as the toast check below
        // expects.
        Person.save(null);
        pull(refresh);
        TestServer.await(() -> main.getString(R.string.friend_list_load_failed).equals(TestServer.toast()));
        // After a failed load the list keeps its previous rows and the refresh indicator is turned
        // off.
        assertEquals(List.of("吴老人"), names(list));
        assertFalse(refresh.isRefreshing());
    }

    /** A pull on the list: the refresh layout tells its listener, as its drag does. */
    private static void pull(SwipeRefreshLayout refresh) throws ReflectiveOperationException {
        // Calls the layout's registered listener directly, read by reflection from the private
        // mListener field; if the library renames that field, getDeclaredField throws
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }
}
