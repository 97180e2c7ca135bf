// Part of the API server stand-in: the IM cloud's replacement. A client connects with a person's IM token
// (rongToken) and gets a connection id; a later connect of the same account replaces it, and the replaced
// client learns on its next call that it was kicked off. Messages a client sends are kept per conversation
// and wait in the other user's inbox until that user's client takes them. deliver() is the server side's own
// sending (a contact removed, a profile changed): system messages from one user to another.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImRoutes {
    /** The status a replaced connection gets on its next call. */
    static final int KICKED = 409;

    private final ApiServer server;
    private final Map<String, List<JsonObject>> inboxes = new HashMap<>();
    private final Map<String, List<JsonObject>> conversations = new HashMap<>();
    /** Each user's current connection id. */
    private final Map<String, String> connections = new HashMap<>();
    private int messageIds;

    ImRoutes(ApiServer server) {
        this.server = server;
        server.im = this;
        server.route("POST", "im/connect", this::connect);
        server.route("POST", "im/disconnect", this::disconnect);
        server.route("POST", "im/send", this::send);
        server.route("POST", "im/receive", this::receive);
    }

    /** Sends a system message of the given type (its MessageTag value) and content from one user to another. */
    public void deliver(String fromUserId, String toUserId, String objectName, JsonObject content) {
        deliver("system", fromUserId, toUserId, objectName, content);
    }

    /**
     * Sends a message in a conversation of the given type ("private", "system", ...): kept in the conversation
     * and put in the receiver's inbox. Returns the message.
     */
    public synchronized JsonObject deliver(String conversationType, String fromUserId, String toUserId,
                                           String objectName, JsonObject content) {
        JsonObject message = new JsonObject();
        message.addProperty("messageId", ++messageIds);
        message.addProperty("conversationType", conversationType);
        message.addProperty("senderUserId", fromUserId);
        message.addProperty("targetId", toUserId);
        message.addProperty("objectName", objectName);
        message.add("content", content);
        message.addProperty("sentTime", System.currentTimeMillis());
        conversations.computeIfAbsent(conversationKey(conversationType, fromUserId, toUserId),
                key -> new ArrayList<>()).add(message);
        inboxes.computeIfAbsent(toUserId, id -> new ArrayList<>()).add(message);
        return message;
    }

    /** The messages waiting for a user. */
    public synchronized List<JsonObject> inbox(String userId) {
        return new ArrayList<>(inboxes.getOrDefault(userId, new ArrayList<>()));
    }

    /** Every message sent between two users in a conversation of the given type, oldest first. */
    public synchronized List<JsonObject> conversation(String conversationType, String userId, String otherUserId) {
        return new ArrayList<>(conversations.getOrDefault(conversationKey(conversationType, userId, otherUserId),
                new ArrayList<>()));
    }

    /**
     * Connects the account whose IM token this is, as a device does; the account's connection before it is
     * kicked off. Returns the user id and the new connection id.
     */
    public synchronized JsonObject connect(String token) {
        JsonObject person = null;
        for (JsonObject candidate : server.persons.values()) {
            if (candidate.has("rongToken") && candidate.get("rongToken").getAsString().equals(token)) {
                person = candidate;
            }
        }
        if (person == null) {
            throw new ApiServer.ApiError(401, "token incorrect");
        }
        String userId = person.get("id").getAsString();
        String connection = ApiServer.newToken();
        connections.put(userId, connection);
        JsonObject result = new JsonObject();
        result.addProperty("userId", userId);
        result.addProperty("connection", connection);
        return result;
    }

    private static String conversationKey(String conversationType, String userId, String otherUserId) {
        return conversationType + ":" + (userId.compareTo(otherUserId) < 0
                ? userId + "|" + otherUserId : otherUserId + "|" + userId);
    }

    /** The user of a connection; fails with KICKED when another connect of the account replaced it. */
    private String userOf(ApiServer.Request request) {
        String connection = request.required("connection");
        String userId = request.required("userId");
        String current = connections.get(userId);
        if (current == null || !current.equals(connection)) {
            throw new ApiServer.ApiError(KICKED, "KICKED_OFFLINE_BY_OTHER_CLIENT");
        }
        return userId;
    }

    private Object connect(ApiServer.Request request) {
        return connect(request.required("token"));
    }

    private synchronized Object disconnect(ApiServer.Request request) {
        connections.remove(userOf(request));
        return null;
    }

    private synchronized Object send(ApiServer.Request request) {
        String userId = userOf(request);
        return deliver(request.required("conversationType"), userId, request.required("targetId"),
                request.required("objectName"), new JsonParser().parse(request.required("content")).getAsJsonObject());
    }

    /** Takes the messages waiting for the connection's user. */
    private synchronized Object receive(ApiServer.Request request) {
        List<JsonObject> waiting = inboxes.remove(userOf(request));
        JsonObject result = new JsonObject();
        result.add("messages", waiting == null ? new JsonArray() : ApiServer.array(waiting));
        return result;
    }
}
