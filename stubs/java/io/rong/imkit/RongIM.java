// Stand-in for RongCloud IMKit's RongIM (not served on Maven Central): the kit's entry point; the
// conversation calls go to the IMLib client's store.
package io.rong.imkit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public void clearMessages(Conversation.ConversationType conversationType, String targetId,
                              RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(conversationType, targetId, callback);
    }

    public void clearConversations(RongIMClient.ResultCallback<Boolean> callback,
                                   Conversation.ConversationType... conversationTypes) {
        RongIMClient.getInstance().clearConversations(callback, conversationTypes);
    }
}
