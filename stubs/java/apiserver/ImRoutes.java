// Part of the API server stand-in: the IM cloud's replacement. Messages sent to a user wait in that user's inbox
// until the user's IM client takes them.
package apiserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImRoutes {
    private final ApiServer server;
    private final Map<String, List<JsonObject>> inboxes = new HashMap<>();
    private int messageIds;

    ImRoutes(ApiServer server) {
        this.server = server;
        server.im = this;
    }

    /** Sends a message of the given type (its MessageTag value) and content from one user to another. */
    public synchronized void deliver(String fromUserId, String toUserId, String objectName, JsonObject content) {
        JsonObject message = new JsonObject();
        message.addProperty("messageId", ++messageIds);
        message.addProperty("senderUserId", fromUserId);
        message.addProperty("targetId", toUserId);
        message.addProperty("objectName", objectName);
        message.add("content", content);
        message.addProperty("sentTime", System.currentTimeMillis());
        inboxes.computeIfAbsent(toUserId, id -> new ArrayList<>()).add(message);
    }

    /** The messages waiting for a user. */
    public synchronized List<JsonObject> inbox(String userId) {
        return new ArrayList<>(inboxes.getOrDefault(userId, new ArrayList<>()));
    }
}
