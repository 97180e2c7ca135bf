/*
 * Checks RxRongIMClient's clearing and removal calls against a signed-in IM client, reading state
 * back through the client's own callback APIs. The user signs in as 409 and sends one private
 * message to 401. The test then clears messages, then clears the private conversation type, and
 * finally expects removal with a null target to fail with an error code.
 */
package com.quadanix.mobileservice.util.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.network.RetrofitClient;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxRongIMClientTest {

    /**
     * Collects onSuccess items into a list that is returned as soon as call returns, so it holds
     * only what was delivered by then; onError adds nothing, so a failed call also yields an empty
     * list.
     */
    private static <T> List<T> result(java.util.function.Consumer<RongIMClient.ResultCallback<List<T>>> call) {
        List<T> found = new ArrayList<>();
        call.accept(new RongIMClient.ResultCallback<List<T>>() {
            @Override
            public void onSuccess(List<T> items) {
                found.addAll(items);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        return found;
    }

    @Test
    public void clearingEmptiesAConversationClearingItsTypeRemovesItAndErrorsCarryTheCode() {
        TestServer.start();
        AccountManager.login(RetrofitClient.getService()
                .clientAuth("13800000409", "rx-409", null, "community", "android", "1").blockingGet());
        // Login connects the IM client in the background; the send waits until it reports user
        // 409.
        TestServer.await(() -> "409".equals(RongIMClient.getInstance().getCurrentUserId()));
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "401",
                TextMessage.obtain("测试"), null, null, null);

        // Clearing messages keeps the conversation, so the list below still has exactly one entry.
        assertTrue(RxRongIMClient.clearMessages(Conversation.ConversationType.PRIVATE, "401").blockingFirst());
        List<Message> messages = result(callback -> RongIMClient.getInstance()
                .getHistoryMessages(Conversation.ConversationType.PRIVATE, "401", -1, 10, callback));
        assertTrue(messages.isEmpty());
        assertEquals(1, RxRongIMClientTest.<Conversation>result(callback -> RongIMClient.getInstance()
                .getConversationList(callback)).size());

        // Clearing by type removes every private conversation, leaving the list empty.
        assertTrue(RxRongIMClient.clearConversations(Conversation.ConversationType.PRIVATE).blockingFirst());
        assertTrue(RxRongIMClientTest.<Conversation>result(callback -> RongIMClient.getInstance()
                .getConversationList(callback)).isEmpty());

        // The error's message is the IM error code's name, here PARAMETER_ERROR for the null
        // target.
        RxRongIMClient.removeConversation(Conversation.ConversationType.PRIVATE, null).test()
                .assertError(e -> e instanceof RxRongIMClient.ErrorCodeException
                        && "PARAMETER_ERROR".equals(e.getMessage()));
    }
}
