/*
 * Checks how incoming IM messages are handled after signing in as user 405. Messages are delivered
 * through the test server's IM endpoint, and each one must be rebroadcast locally as a
 * ReceiveMessage extra in arrival order. A private text message keeps a conversation; a
 * RemoveContactNtf then removes the conversation with the named user. The RefreshNtf,
 * GroupRefreshNtf and SosCallNtf notices must arrive decoded into their message classes without
 * adding any conversation.
 */
package com.quadanix.mobileservice.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.bean.ReceiveMessage;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.widget.messagecontent.GroupRefreshNtfMessage;
import com.quadanix.mobileservice.widget.messagecontent.RefreshNtfMessage;
import com.quadanix.mobileservice.widget.messagecontent.RemoveContactNtfMessage;
import com.quadanix.mobileservice.widget.messagecontent.SosCallNtfMessage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ReceiveMessageListenerTest {
    /**
     * Handle on the backend the tests push IM messages through.
     */
    private ApiServer server;
    /**
     * Holds every received ReceiveMessage in arrival order; the tests read it by index, so order
     * matters.
     */
    private final List<ReceiveMessage> broadcast = new ArrayList<>();

    @Before
    public void signIn() {
        server = TestServer.start();
        // The receiver is registered before login so no message delivered right after connecting
        // is missed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.add(intent.getParcelableExtra("extra_message"));
            }
        }, new IntentFilter("action_receive_message"));
        AccountManager.login(RetrofitClient.getService()
                .clientAuth("13800000405", "notice-405", null, "community", "android", "1").blockingGet());
        // Waits until the IM client reports user 405, since messages sent before the connection
        // would not arrive.
        TestServer.await(() -> "405".equals(RongIMClient.getInstance().getCurrentUserId()));
    }

    /**
     * Returns only what onSuccess added before the method returns; an error or a later callback
     * leaves the list empty.
     */
    private static List<Conversation> conversations() {
        List<Conversation> found = new ArrayList<>();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                found.addAll(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        return found;
    }

    /**
     * Latest broadcast message; fails with an index error if nothing has arrived yet.
     */
    private Message last() {
        return broadcast.get(broadcast.size() - 1).getMessage();
    }

    @Test
    public void everyMessageIsBroadcastAndARemoveContactNtfRemovesThatConversation() {
        JsonObject text = new JsonObject();
        text.addProperty("content", "在吗");
        // A private text message from 406 to 405 is expected to be broadcast and to open one
        // conversation.
        server.im.deliver("private", "406", "405", "RC:TxtMsg", text);
        TestServer.await(() -> broadcast.size() == 1);
        assertEquals("在吗", ((TextMessage) last().getContent()).getContent());
        assertEquals("406", last().getTargetId());
        assertEquals(1, conversations().size());

        JsonObject removed = new JsonObject();
        removed.addProperty("sourceUserId", "406");
        // This overload takes no conversation type; the notice arrives as a SYSTEM message, as
        // asserted below.
        server.im.deliver("406", "405", "RemoveContactNtf", removed);
        // Waits for both the second broadcast and the removal, since the conversation may be
        // removed after the broadcast has gone out.
        TestServer.await(() -> broadcast.size() == 2 && conversations().isEmpty());
        assertEquals(Conversation.ConversationType.SYSTEM, last().getConversationType());
        assertEquals("406", ((RemoveContactNtfMessage) last().getContent()).getRemoveContactNtfData().getSourceUserId());
    }

    @Test
    public void theCustomNoticesArriveDecodedAndAreNotKept() {
        JsonObject person = new JsonObject();
        person.addProperty("id", "406");
        person.addProperty("name", "吴九");
        person.addProperty("headImg", "");
        JsonObject refresh = new JsonObject();
        refresh.add("extra", person);
        // The notices carry their payload under "extra", which the assertions read back through
        // each message class.
        server.im.deliver("406", "405", "RefreshNtf", refresh);
        JsonObject street = new JsonObject();
        street.addProperty("id", "g-405");
        street.addProperty("name", "北山街道");
        JsonObject groupRefresh = new JsonObject();
        groupRefresh.add("extra", street);
        server.im.deliver("406", "405", "GroupRefreshNtf", groupRefresh);
        JsonObject sos = new JsonObject();
        sos.addProperty("content", "406");
        server.im.deliver("406", "405", "SosCallNtf", sos);

        // All three notices are delivered before waiting, so the indexes below rely on arrival
        // order matching delivery order.
        TestServer.await(() -> broadcast.size() == 3);
        assertEquals("吴九", ((RefreshNtfMessage) broadcast.get(0).getMessage().getContent()).getUserInfo().getName());
        assertEquals("北山街道", ((GroupRefreshNtfMessage) broadcast.get(1).getMessage().getContent())
                .getGroupRefreshNtfData().getExtra().getName());
        assertTrue(broadcast.get(2).getMessage().getContent() instanceof SosCallNtfMessage);
        // getLeft is 0, so no further messages are reported as pending after the last notice.
        assertEquals(0, broadcast.get(2).getLeft());
        // None of the three notices may leave a conversation behind.
        assertTrue(conversations().isEmpty());
    }
}
