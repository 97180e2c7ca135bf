// Stand-in for RongCloud IMLib's RongIMClient (not served on Maven Central): the client's connection to the IM
// cloud, its listeners, the message types it knows, and its local store (one per user, like the SDK's database)
// of the conversation list, unread counts and each conversation's messages, worked on through result callbacks.
// The IM cloud's replacement is the API server stand-in (its im/* calls, at the address the system property
// "mobileservice.server" names): connect trades the IM token for a connection, sent messages go up through it,
// and a background thread takes the user's inbox from it and hands each message, decoded by the type its
// MessageTag names, to the OnReceiveMessageListener on the main thread. When another connect of the same account
// replaces the connection, the status becomes KICKED_OFFLINE_BY_OTHER_CLIENT.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final long POLL_MILLIS = 200;
    private static final int KICKED = 409;

    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener onReceiveMessageListener;
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    /** The kit's views, told on the main thread when the local store changed. */
    private static final List<Runnable> changeObservers = new CopyOnWriteArrayList<>();

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(InformationNotificationMessage.class);
        registerMessageType(VoiceMessage.class);
    }

    private final ScheduledExecutorService network = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "RongIMClient");
        thread.setDaemon(true);
        return thread;
    });

    private ConnectionStatusListener.ConnectionStatus connectionStatus =
            ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    /** Counts connects and disconnects; work of an earlier one is dropped. */
    private int generation;
    private String connection;
    private String currentUserId;
    private int lastMessageId;
    private final Map<String, LocalStore> stores = new HashMap<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        onReceiveMessageListener = listener;
    }

    public static void addChangeObserver(Runnable observer) {
        changeObservers.add(observer);
    }

    public static void removeChangeObserver(Runnable observer) {
        changeObservers.remove(observer);
    }

    /** Tells the kit's views on the main thread that what they show may have changed. */
    public static void notifyChanged() {
        runOnMain(() -> {
            for (Runnable observer : changeObservers) {
                observer.run();
            }
        });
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
     * Connects with the IM token the login gave; the callback and status changes come on the main thread.
     * onSuccess gets the user id the token belongs to; a token the IM cloud doesn't know is incorrect.
     */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        INSTANCE.open(token, callback);
        return INSTANCE;
    }

    private void open(String token, ConnectCallback callback) {
        final int opened;
        synchronized (this) {
            opened = ++generation;
            connection = null;
            setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
            if (TextUtils.isEmpty(token)) {
                setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                if (callback != null) {
                    runOnMain(callback::onTokenIncorrect);
                }
                return;
            }
        }
        network.execute(() -> {
            JSONObject answer;
            try {
                answer = call("im/connect", "token", token);
            } catch (CallException e) {
                synchronized (this) {
                    if (opened != generation) {
                        return;
                    }
                    boolean refused = e.status == 401;
                    setStatus(refused ? ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT
                            : ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                    if (callback != null) {
                        runOnMain(refused ? callback::onTokenIncorrect
                                : () -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
                    }
                }
                return;
            }
            String userId = answer.optString("userId");
            synchronized (this) {
                if (opened != generation) {
                    return;
                }
                currentUserId = userId;
                connection = answer.optString("connection");
                setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            }
            notifyChanged();
            if (callback != null) {
                runOnMain(() -> callback.onSuccess(userId));
            }
            poll(opened);
        });
    }

    public void disconnect() {
        String closed;
        String userId;
        synchronized (this) {
            generation++;
            closed = connection;
            userId = currentUserId;
            connection = null;
            setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
        if (closed != null) {
            network.execute(() -> {
                try {
                    call("im/disconnect", "userId", userId, "connection", closed);
                } catch (CallException ignored) {
                    // already replaced or unreachable: nothing to close
                }
            });
        }
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public synchronized ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return connectionStatus;
    }

    /** Must hold the lock; the listener hears of it on the main thread. */
    private void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        if (connectionStatus == status) {
            return;
        }
        connectionStatus = status;
        runOnMain(() -> {
            ConnectionStatusListener listener = connectionStatusListener;
            if (listener != null) {
                listener.onChanged(status);
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Takes the inbox while this connection lasts, then again after a pause. */
    private void poll(int opened) {
        String userId;
        String polled;
        synchronized (this) {
            if (opened != generation || connection == null) {
                return;
            }
            userId = currentUserId;
            polled = connection;
        }
        try {
            JSONArray waiting = call("im/receive", "userId", userId, "connection", polled).optJSONArray("messages");
            List<Message> received = new ArrayList<>();
            // What the server handed over is delivered even when the connection was replaced meanwhile.
            synchronized (this) {
                for (int i = 0; waiting != null && i < waiting.length(); i++) {
                    Message message = decode(waiting.getJSONObject(i));
                    if (message != null) {
                        keepReceived(userId, message);
                        received.add(message);
                    }
                }
            }
            if (!received.isEmpty()) {
                runOnMain(() -> {
                    for (int i = 0; i < received.size(); i++) {
                        OnReceiveMessageListener listener = onReceiveMessageListener;
                        if (listener != null) {
                            listener.onReceived(received.get(i), received.size() - 1 - i);
                        }
                    }
                });
                notifyChanged();
            }
        } catch (CallException e) {
            if (e.status == KICKED) {
                synchronized (this) {
                    if (opened == generation) {
                        generation++;
                        connection = null;
                        setStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                    }
                }
                return;
            }
        } catch (JSONException e) {
            // a malformed answer: taken again next time
        }
        network.schedule(() -> poll(opened), POLL_MILLIS, TimeUnit.MILLISECONDS);
    }

    /** The message as the receiver keeps it, or null when its type isn't registered. */
    private Message decode(JSONObject json) throws JSONException {
        Class<? extends MessageContent> type;
        synchronized (messageTypes) {
            type = messageTypes.get(json.getString("objectName"));
        }
        Conversation.ConversationType conversationType = typeNamed(json.getString("conversationType"));
        if (type == null || conversationType == null) {
            return null;
        }
        byte[] data = json.getJSONObject("content").toString().getBytes(StandardCharsets.UTF_8);
        MessageContent content;
        try {
            content = type.getConstructor(byte[].class).newInstance(data);
        } catch (ReflectiveOperationException e) {
            return null;
        }
        Message message = Message.obtain(json.getString("senderUserId"), conversationType, content);
        message.setSenderUserId(json.getString("senderUserId"));
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentTime(json.getLong("sentTime"));
        return message;
    }

    private static Conversation.ConversationType typeNamed(String name) {
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }

    /** Must hold the lock. Types flagged as persisted are stored; counted ones add to the unread count. */
    private void keepReceived(String userId, Message message) {
        message.setMessageId(++lastMessageId);
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        if ((tag.flag() & MessageTag.ISPERSISTED) != 0) {
            Conversation conversation = storeOf(userId).add(message);
            if ((tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED) {
                conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
            }
        }
    }

    /** Must hold the lock. The store of the user connected last. */
    private LocalStore store() {
        return storeOf(currentUserId);
    }

    private LocalStore storeOf(String userId) {
        LocalStore store = stores.get(userId);
        if (store == null) {
            store = new LocalStore();
            stores.put(userId, store);
        }
        return store;
    }

    /** A call to the IM cloud: form values in, the JSON answer out; a failure carries the HTTP status (0: none). */
    private static JSONObject call(String path, String... form) throws CallException {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            String server = System.getProperty("mobileservice.server", "https://server.example/");
            HttpURLConnection http = (HttpURLConnection) new URL(server + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setConnectTimeout(5000);
            http.setReadTimeout(5000);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = http.getResponseCode();
            if (status != 200) {
                http.disconnect();
                throw new CallException(status);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = http.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            return new JSONObject(answer.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new CallException(0);
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    /**
     * Stores the message in its conversation as sent by the current user, brings the conversation to the top
     * of the list and sends it through the connection; the callback comes on the main thread. Fails when not
     * connected or without a target.
     */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                               String pushContent, String pushData, SendMessageCallback callback) {
        Message message = Message.obtain(targetId, type, content);
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        if (type == null || TextUtils.isEmpty(targetId) || tag == null) {
            if (callback != null) {
                callback.onError(null, ErrorCode.PARAMETER_ERROR);
            }
            return message;
        }
        String userId;
        String sending;
        synchronized (this) {
            if (connectionStatus != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                if (callback != null) {
                    callback.onError(null, ErrorCode.RC_NET_UNAVAILABLE);
                }
                return message;
            }
            userId = currentUserId;
            sending = connection;
            message.setMessageId(++lastMessageId);
            message.setSenderUserId(userId);
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSentTime(System.currentTimeMillis());
            if ((tag.flag() & MessageTag.ISPERSISTED) != 0) {
                store().add(message);
            }
        }
        notifyChanged();
        byte[] data = content.encode();
        String json = data == null || data.length == 0 ? "{}" : new String(data, StandardCharsets.UTF_8);
        network.execute(() -> {
            ErrorCode error = null;
            try {
                call("im/send", "userId", userId, "connection", sending, "conversationType", type.getName(),
                        "targetId", targetId, "objectName", tag.value(), "content", json);
            } catch (CallException e) {
                error = ErrorCode.RC_NET_UNAVAILABLE;
            }
            if (callback != null) {
                ErrorCode failed = error;
                runOnMain(() -> {
                    if (failed == null) {
                        callback.onSuccess(message.getMessageId());
                    } else {
                        callback.onError(message.getMessageId(), failed);
                    }
                });
            }
        });
        return message;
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
            for (Conversation conversation : store().conversationList.values()) {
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
            List<Message> list = store().messages.get(key(conversationType, targetId));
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
     * Marks every message of the conversation read.
     */
    public void clearMessagesUnreadStatus(Conversation.ConversationType conversationType, String targetId,
                                          ResultCallback<Boolean> callback) {
        boolean changed;
        synchronized (this) {
            Conversation conversation = store().conversationList.get(key(conversationType, targetId));
            changed = conversation != null && conversation.getUnreadMessageCount() > 0;
            if (conversation != null) {
                conversation.setUnreadMessageCount(0);
            }
        }
        if (changed) {
            notifyChanged();
        }
        callback.onSuccess(true);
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
            store().conversationList.remove(key(conversationType, targetId));
        }
        notifyChanged();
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
            store().messages.remove(key(conversationType, targetId));
            Conversation conversation = store().conversationList.get(key(conversationType, targetId));
            if (conversation != null) {
                conversation.setLatestMessage(null);
                conversation.setUnreadMessageCount(0);
            }
        }
        notifyChanged();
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
        boolean changed = false;
        synchronized (this) {
            LocalStore store = store();
            for (Conversation.ConversationType type : conversationTypes) {
                Iterator<Map.Entry<String, Conversation>> it = store.conversationList.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Conversation> entry = it.next();
                    if (entry.getValue().getConversationType() == type) {
                        store.messages.remove(entry.getKey());
                        it.remove();
                        changed = true;
                    }
                }
            }
        }
        if (changed) {
            notifyChanged();
        }
        callback.onSuccess(true);
    }

    /** One user's conversations, most recently touched first, and each conversation's messages. */
    private static final class LocalStore {
        final LinkedHashMap<String, Conversation> conversationList = new LinkedHashMap<>();
        final Map<String, List<Message>> messages = new HashMap<>();

        Conversation add(Message message) {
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
            return conversation;
        }
    }

    private static final class CallException extends Exception {
        final int status;

        CallException(int status) {
            this.status = status;
        }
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
