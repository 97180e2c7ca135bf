/*
 * Robolectric test of the chat tab's conversation list against a freshly started API server. It
 * signs in as person 402 and has the server deliver one private text and one system notice from
 * 403. It waits until the IM client stores one conversation of each type, then builds
 * MainActivity. It checks that the list shows only the private conversation, with its title,
 * unread count and last text, that system conversations are gone from the store, and that tapping
 * the row opens the conversation screen with the target and title as URI query parameters.
 */
package com.quadanix.mobileservice.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.ui.activity.ConversationActivity;
import com.quadanix.mobileservice.ui.activity.MainActivity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ConversationListFragmentTest {
    private ApiServer server;

    @Before
    public void startServer() {
        server = TestServer.start();
    }

    /**
     * Collects what the callback delivers before getConversationList returns; a later callback or
     * an error leaves the result empty, so tests poll this inside await.
     */
    private static List<Conversation> conversations(Conversation.ConversationType type) {
        List<Conversation> found = new ArrayList<>();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                found.addAll(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, type);
        return found;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theChatTabListsMyPrivateConversationsAndOpensOne() {
        AccountManager.login(RetrofitClient.getService()
                .clientAuth("13800000402", "chat-402", null, "community", "android", "1").blockingGet());
        // Waits until the IM client has signed in as 402, so messages delivered below reach this
        // client.
        TestServer.await(() -> "402".equals(RongIMClient.getInstance().getCurrentUserId()));
        JsonObject text = new JsonObject();
        text.addProperty("content", "社区什么时候来？");
        server.im.deliver("private", "403", "402", "RC:TxtMsg", text);
        JsonObject notice = new JsonObject();
        notice.addProperty("message", "系统通知");
        // This deliver overload takes no conversation type, and the wait below expects it to
        // produce a SYSTEM conversation, while the first call produces a PRIVATE one.
        server.im.deliver("403", "402", "RC:InfoNtf", notice);
        TestServer.await(() -> conversations(Conversation.ConversationType.SYSTEM).size() == 1
                && conversations(Conversation.ConversationType.PRIVATE).size() == 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.conversation_list);
        // The ListView is never laid out, so rows are built by calling the adapter's getView with
        // no view to reuse. The wait also needs the row title to begin with the sender's name, so
        // it ends only after user info has been resolved, not just once the row exists.
        TestServer.await(() -> list.getAdapter().getCount() == 1
                && text(list.getAdapter().getView(0, null, list), android.R.id.text1).startsWith("居民周八"));

        // Opening the tab left no SYSTEM conversations in the IM store, even though one existed
        // before MainActivity was built.
        assertTrue(conversations(Conversation.ConversationType.SYSTEM).isEmpty());
        View row = list.getAdapter().getView(0, null, list);
        // The title is the sender's name followed by the unread count in parentheses, here 1 for
        // the one delivered text.
        assertEquals("居民周八 (1)", text(row, android.R.id.text1));
        assertEquals("社区什么时候来？", text(row, android.R.id.text2));

        // Clicks position 0 with the row built above and item id 0.
        list.performItemClick(row, 0, 0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(chat, 0).activityInfo.name);
        assertEquals("403", chat.getData().getQueryParameter("targetId"));
        assertEquals("居民周八", chat.getData().getQueryParameter("title"));
    }
}
