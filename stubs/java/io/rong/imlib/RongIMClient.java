// Stand-in for RongCloud IMLib's RongIMClient (not served on Maven Central): the client's local store of
// the conversation list and of each conversation's messages, worked on through result callbacks.
// Connecting and delivering messages come with the IM server stand-in.
package io.rong.imlib;

import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    private final Map<Conversation.ConversationType, Set<String>> conversationList =
            new EnumMap<>(Conversation.ConversationType.class);
    private final Map<Conversation.ConversationType, Map<String, List<Message>>> messages =
            new EnumMap<>(Conversation.ConversationType.class);

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the conversation off the conversation list; its messages stay.
     */
    public void removeConversation(Conversation.ConversationType conversationType, String targetId,
                                   ResultCallback<Boolean> callback) {
        if (conversationType == null || TextUtils.isEmpty(targetId)) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        synchronized (this) {
            Set<String> targets = conversationList.get(conversationType);
            if (targets != null) {
                targets.remove(targetId);
            }
        }
        callback.onSuccess(true);
    }

    /**
     * Deletes every message of the conversation; the conversation stays on the list.
     */
    public void clearMessages(Conversation.ConversationType conversationType, String targetId,
                              ResultCallback<Boolean> callback) {
        if (conversationType == null || TextUtils.isEmpty(targetId)) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        synchronized (this) {
            Map<String, List<Message>> byTarget = messages.get(conversationType);
            if (byTarget != null) {
                byTarget.remove(targetId);
            }
        }
        callback.onSuccess(true);
    }

    /**
     * Removes every conversation of the given types from the list, with their messages.
     */
    public void clearConversations(ResultCallback<Boolean> callback, Conversation.ConversationType... conversationTypes) {
        if (conversationTypes == null || conversationTypes.length == 0) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        synchronized (this) {
            for (Conversation.ConversationType type : conversationTypes) {
                conversationList.remove(type);
                messages.remove(type);
            }
        }
        callback.onSuccess(true);
    }

    public enum ErrorCode {
        PARAMETER_ERROR
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }
}
