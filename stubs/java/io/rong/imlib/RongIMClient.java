// Stand-in for RongCloud IMLib's RongIMClient (not served on Maven Central): the client's connection state,
// its listeners, the message types it knows, and its local store of the conversation list and of each
// conversation's messages, worked on through result callbacks. Messages sent are stored in their
// conversation; delivery to the other side comes with the IM server stand-in.
package io.rong.imlib;

import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener onReceiveMessageListener;
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();

    private ConnectionStatusListener.ConnectionStatus connectionStatus =
            ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String currentUserId;
    private int lastMessageId;

    /**
     * Conversations by key (type and target), most recently touched first.
     */
    private final LinkedHashMap<String, Conversation> conversationList = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        onReceiveMessageListener = listener;
    }

    /**
     * Makes a message type known to the client under the name its {@link MessageTag} gives.
     */
    public static void registerMessageType(Class<? extends MessageContent> messageContentClass) {
        MessageTag tag = messageContentClass.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(messageContentClass + " has no MessageTag");
        }
        synchronized (messageTypes) {
            messageTypes.put(tag.value(), messageContentClass);
        }
    }

    /**
     * Connects with the token the login gave. An empty token is refused; otherwise the client is connected
     * as the user the token names.
     */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        if (TextUtils.isEmpty(token)) {
            INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return INSTANCE;
        }
        synchronized (INSTANCE) {
            INSTANCE.currentUserId = token;
        }
        INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            callback.onSuccess(token);
        }
        return INSTANCE;
    }

    public void disconnect() {
        synchronized (this) {
            currentUserId = null;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public synchronized ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return connectionStatus;
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        synchronized (this) {
            if (connectionStatus == status) {
                return;
            }
            connectionStatus = status;
        }
        ConnectionStatusListener listener = connectionStatusListener;
        if (listener != null) {
            listener.onChanged(status);
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    /**
     * Stores the message in its conversation as sent by the current user and brings the conversation to
     * the top of the list. Fails when not connected or without a target.
     */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                               String pushContent, String pushData, SendMessageCallback callback) {
        Message message = Message.obtain(targetId, type, content);
        if (type == null || TextUtils.isEmpty(targetId) || content == null) {
            if (callback != null) {
                callback.onError(null, ErrorCode.PARAMETER_ERROR);
            }
            return message;
        }
        synchronized (this) {
            if (connectionStatus != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                if (callback != null) {
                    callback.onError(null, ErrorCode.RC_NET_UNAVAILABLE);
                }
                return message;
            }
            message.setMessageId(++lastMessageId);
            message.setSenderUserId(currentUserId);
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSentTime(System.currentTimeMillis());
            store(message);
        }
        if (callback != null) {
            callback.onSuccess(message.getMessageId());
        }
        return message;
    }

    private void store(Message message) {
        String key = key(message.getConversationType(), message.getTargetId());
        List<Message> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        list.add(message);
        Conversation conversation = conversationList.remove(key);
        if (conversation == null) {
            conversation = Conversation.obtain(message.getConversationType(), message.getTargetId(), null);
        }
        conversation.setLatestMessage(message.getContent());
        conversation.setSenderUserId(message.getSenderUserId());
        conversation.setSentTime(message.getSentTime());
        LinkedHashMap<String, Conversation> rest = new LinkedHashMap<>(conversationList);
        conversationList.clear();
        conversationList.put(key, conversation);
        conversationList.putAll(rest);
    }

    /**
     * The conversations of the given types (all types when none given), most recent first.
     */
    public void getConversationList(ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... conversationTypes) {
        List<Conversation.ConversationType> types = conversationTypes == null || conversationTypes.length == 0
                ? Arrays.asList(Conversation.ConversationType.values()) : Arrays.asList(conversationTypes);
        List<Conversation> result = new ArrayList<>();
        synchronized (this) {
            for (Conversation conversation : conversationList.values()) {
                if (types.contains(conversation.getConversationType())) {
                    result.add(conversation);
                }
            }
        }
        callback.onSuccess(result);
    }

    /**
     * Up to count messages of the conversation older than oldestMessageId (-1: the newest), oldest first.
     */
    public void getHistoryMessages(Conversation.ConversationType conversationType, String targetId,
                                   int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        if (conversationType == null || TextUtils.isEmpty(targetId)) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        List<Message> result = new ArrayList<>();
        synchronized (this) {
            List<Message> list = messages.get(key(conversationType, targetId));
            if (list != null) {
                for (Message message : list) {
                    if (oldestMessageId < 0 || message.getMessageId() < oldestMessageId) {
                        result.add(message);
                    }
                }
            }
        }
        if (result.size() > count) {
            result = new ArrayList<>(result.subList(result.size() - count, result.size()));
        }
        callback.onSuccess(Collections.unmodifiableList(result));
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
            conversationList.remove(key(conversationType, targetId));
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
            messages.remove(key(conversationType, targetId));
            Conversation conversation = conversationList.get(key(conversationType, targetId));
            if (conversation != null) {
                conversation.setLatestMessage(null);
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
                Iterator<Map.Entry<String, Conversation>> it = conversationList.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Conversation> entry = it.next();
                    if (entry.getValue().getConversationType() == type) {
                        messages.remove(entry.getKey());
                        it.remove();
                    }
                }
            }
        }
        callback.onSuccess(true);
    }

    public enum ErrorCode {
        PARAMETER_ERROR,
        RC_NET_UNAVAILABLE
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    /**
     * onSuccess gets the user id the token connected.
     */
    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode e);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE,
            CONNECTED,
            CONNECTING,
            DISCONNECTED,
            KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT,
            SERVER_INVALID
        }
    }

    /**
     * left: how many more messages of the same batch are still to come.
     */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
