/*
 * Drives a real private chat between two accounts against the test API server and checks both
 * ends, plus the conversation toolbar menu. Each test starts the server, signs in with signIn,
 * which logs in through the account API and then blocks until the IM client reports that user as
 * connected, and then opens the chat screen with open. The first test has to sign in as 400 and
 * send before signing in as 401 in the same process, because the receiving side only checks what
 * arrived after the switch. messages reaches the message list through the view tree around the
 * input box.
 */
package com.quadanix.mobileservice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.common.ChatNavigator;
import com.quadanix.mobileservice.constants.ClassNames;
import com.quadanix.mobileservice.http.rsp.PersonInfo;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.ui.activity.service.HistoryServiceActivity;
import com.quadanix.mobileservice.ui.activity.service.NewServiceActivity;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    /**
     * Handle to the server started before each test, used to read stored IM conversations and
     * inboxes.
     */
    private ApiServer server;

    @Before
    public void startServer() {
        server = TestServer.start();
    }

    /**
     * Package-visible so other tests in this package can reuse it; returns only once the IM
     * connection for the given id is up, so later sends do not race the connect.
     */
    static void signIn(String mobile, String password, String id) {
        AccountManager.login(RetrofitClient.getService()
                .clientAuth(mobile, password, null, "community", "android", "1").blockingGet());
        // Both the user id and the CONNECTED status are required, because after a switch of
        // accounts the status can still read CONNECTED for the previous user.
        TestServer.await(() -> id.equals(RongIMClient.getInstance().getCurrentUserId())
                && RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
    }

    /**
     * Goes through ChatNavigator rather than building an intent by hand, so the test also covers
     * the intent the app really produces.
     */
    private static ConversationActivity open(String targetId, String title) {
        ChatNavigator.startConversation(RuntimeEnvironment.getApplication(), targetId, title, null);
        // startConversation is given the application context, so the started intent is recorded on
        // the application shadow, not on an activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Resolves the intent through the package manager, which checks that the manifest maps it
        // to ConversationActivity and not just that a class name was set.
        assertEquals(ConversationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        // setup() runs create, start and resume, so the chat view is laid out and ready for input.
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    /**
     * Relies on the layout: the message ListView is the first child of the input box's
     * grandparent; a change to the chat layout breaks this lookup.
     */
    private static ListView messages(ConversationActivity activity) {
        return (ListView) ((ViewGroup) activity.findViewById(R.id.rc_edit_text).getParent().getParent())
                .getChildAt(0);
    }

    @Test
    public void aSentTextIsStoredAndShowsInTheOtherUsersConversation() {
        signIn("13800000400", "chat-400", "400");
        ConversationActivity chat = open("401", "居民李四");
        assertEquals("居民李四", ((TextView) chat.findViewById(R.id.title)).getText().toString());

        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText("下午好，明天上门");
        chat.findViewById(R.id.rc_send_toggle).performClick();
        // The server stores the send under the private conversation key of sender 400 and target
        // 401; the test waits for exactly one stored message.
        TestServer.await(() -> server.im.conversation("private", "400", "401").size() == 1);
        JsonObject sent = server.im.conversation("private", "400", "401").get(0);
        assertEquals("RC:TxtMsg", sent.get("objectName").getAsString());
        assertEquals("下午好，明天上门", sent.getAsJsonObject("content").get("content").getAsString());
        // The input box is cleared only after the send goes through, so the test waits for that
        // rather than asserting it at once.
        TestServer.await(() -> ((EditText) chat.findViewById(R.id.rc_edit_text)).getText().length() == 0);
        ListView mine = messages(chat);
        TestServer.await(() -> mine.getAdapter().getCount() == 1);
        assertEquals(Message.MessageDirection.SEND, ((UIMessage) mine.getAdapter().getItem(0)).getMessageDirection());

        // Signing in as 401 replaces the current account and IM connection, so from here on the
        // test sees the recipient's side.
        signIn("13800000401", "chat-401", "401");
        ConversationActivity theirs = open("400", "聊天测试员");
        ListView received = messages(theirs);
        TestServer.await(() -> received.getAdapter().getCount() == 1);
        UIMessage message = (UIMessage) received.getAdapter().getItem(0);
        assertEquals(Message.MessageDirection.RECEIVE, message.getMessageDirection());
        assertEquals("400", message.getSenderUserId());
        assertEquals("下午好，明天上门", ((TextMessage) message.getContent()).getContent());
        // Renders row 0 through the adapter and reads the text the provider inflated, checking
        // what the user actually sees rather than only the model.
        ProviderContainerView shown = received.getAdapter().getView(0, null, received).findViewById(R.id.rc_content);
        assertEquals("下午好，明天上门",
                ((TextView) ((ViewGroup) shown.getCurrentInflateView()).getChildAt(0)).getText().toString());
        // Once the recipient's conversation has shown the message, nothing must remain in 401's
        // inbox on the server.
        assertTrue(server.im.inbox("401").isEmpty());
    }

    @Test
    public void theOverflowMenuOpensThePersonsHistoryAndANewService() {
        signIn("13800000400", "chat-400", "400");
        ConversationActivity chat = open("402", "居民陈七");
        Toolbar toolbar = chat.findViewById(R.id.toolbar);

        // Fires the menu item directly by id instead of opening the overflow popup.
        toolbar.getMenu().performIdentifierAction(R.id.action_detail, 0);
        Intent history = shadowOf(chat).getNextStartedActivity();
        assertEquals(HistoryServiceActivity.class.getName(), history.getComponent().getClassName());
        // The history screen receives a PersonInfo carrying the chat target's id, 402.
        assertEquals("402", ((PersonInfo) history.getParcelableExtra(ClassNames.personInfoName)).getId());

        toolbar.getMenu().performIdentifierAction(R.id.action_new_service, 0);
        Intent newService = shadowOf(chat).getNextStartedActivity();
        assertEquals(NewServiceActivity.class.getName(), newService.getComponent().getClassName());
        // The new-service screen also needs the name, taken from the title passed to open.
        PersonInfo person = newService.getParcelableExtra(ClassNames.personInfoName);
        assertEquals("402", person.getId());
        assertEquals("居民陈七", person.getName());
    }
}
