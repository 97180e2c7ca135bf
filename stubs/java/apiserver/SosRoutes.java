// Part of the API server stand-in: SOS records, their uploaded locations and RTC channel parameters, and the pushes
// the server sends through the Alibaba push cloud. A record is created open, with a channel of its own; the caller's
// contacts (their guardians) get a push of type "sos" carrying the record; connect marks it connected, close marks it
// closed with its end date and tells the caller ("quadanix.smallapple.action.sosClose") and the guardians
// ("com.quadanix.mobileapp.sosClose") by pass-through message. Pushes wait per bound account (the person id the
// app binds) until the device's push client takes them with push/receive.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SosRoutes {
    private final ApiServer server;
    /** Every SOS record by id. */
    private final Map<String, JsonObject> records = new LinkedHashMap<>();
    /** Every uploaded location, oldest first. */
    private final List<JsonObject> locations = new ArrayList<>();
    /** The pushes waiting for each bound account, oldest first. */
    private final Map<String, List<JsonObject>> pushes = new HashMap<>();
    private int pushIds;

    SosRoutes(ApiServer server) {
        this.server = server;
        server.sos = this;
        server.route("POST", "sosRecord", this::create);
        server.route("POST", "sosRecord/getRtcParam", this::rtcParam);
        server.route("GET", "sosRecord/{id}", this::get);
        server.route("POST", "sosRecord/{id}/connect", this::connect);
        server.route("GET", "sosRecord/{id}/close", this::close);
        server.route("POST", "sosRecordLocation", this::uploadLocation);
        server.route("GET", "sosRecordLocation", this::listLocations);
        server.route("POST", "push/receive", this::receive);
    }

    /** The records a person made, oldest first. */
    public List<JsonObject> recordsOf(String personId) {
        synchronized (server) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject record : records.values()) {
                if (personId.equals(record.get("person").getAsString())) {
                    found.add(record.deepCopy());
                }
            }
            return found;
        }
    }

    /** The locations uploaded for a record, oldest first. */
    public List<JsonObject> locationsOf(String recordId) {
        synchronized (server) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject location : locations) {
                if (recordId.equals(location.get("record").getAsString())) {
                    found.add(location.deepCopy());
                }
            }
            return found;
        }
    }

    /** Sends a notification push (title, summary and the extras map) to the device bound to the account. */
    public void pushNotification(String account, String title, String summary, JsonObject extraMap) {
        synchronized (server) {
            JsonObject push = newPush(account, "notification", title);
            push.addProperty("summary", summary);
            push.add("extraMap", extraMap);
        }
    }

    /** Sends a pass-through message push (its content as text) to the device bound to the account. */
    public void pushMessage(String account, String title, String content) {
        synchronized (server) {
            newPush(account, "message", title).addProperty("content", content);
        }
    }

    private JsonObject newPush(String account, String kind, String title) {
        JsonObject push = new JsonObject();
        push.addProperty("id", Integer.toString(++pushIds));
        push.addProperty("kind", kind);
        push.addProperty("title", title);
        pushes.computeIfAbsent(account, key -> new ArrayList<>()).add(push);
        return push;
    }

    private Object receive(ApiServer.Request request) {
        List<JsonObject> waiting = pushes.remove(request.required("account"));
        JsonObject answer = new JsonObject();
        answer.add("pushes", ApiServer.array(waiting == null ? new ArrayList<>() : waiting));
        return answer;
    }

    private JsonObject record(String id) {
        JsonObject record = records.get(id);
        if (record == null) {
            throw new ApiServer.ApiError(404, "SOS记录不存在");
        }
        return record;
    }

    /** The channel parameters for one member of the record's channel. */
    private JsonObject rtcParam(JsonObject record, String userId) {
        JsonObject param = new JsonObject();
        param.addProperty("appid", "sos-app");
        param.addProperty("channel", "sos-" + record.get("id").getAsString());
        param.add("gslb", new JsonArray());
        param.addProperty("nonce", ApiServer.newToken());
        param.addProperty("timestamp", System.currentTimeMillis() / 1000 + 24 * 3600);
        param.addProperty("token", ApiServer.newToken());
        param.addProperty("userid", userId);
        return param;
    }

    private Object create(ApiServer.Request request) {
        request.me();
        JsonObject body = request.json();
        String personId = body.get("person").getAsString();
        JsonObject caller = server.persons.get(personId);
        if (caller == null) {
            throw new ApiServer.ApiError(404, "用户不存在");
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", server.newId());
        record.addProperty("person", personId);
        record.add("location", body.get("location"));
        record.addProperty("status", "open");
        record.addProperty("createdAt", ApiServer.formatDate(new Date()));
        records.put(record.get("id").getAsString(), record);
        JsonObject extras = new JsonObject();
        extras.addProperty("action", "com.quadanix.mobileapp.push");
        extras.addProperty("type", "sos");
        extras.addProperty("sos", record.toString());
        String name = caller.has("name") ? caller.get("name").getAsString() : personId;
        for (String guardian : server.contacts.friendsOf(personId)) {
            pushNotification(guardian, "SOS", name + "发起了SOS求助", extras);
        }
        JsonObject answer = record.deepCopy();
        answer.add("rtcParam", rtcParam(record, personId));
        return answer;
    }

    private Object get(ApiServer.Request request) {
        request.me();
        return record(request.value("id"));
    }

    private Object rtcParam(ApiServer.Request request) {
        JsonObject me = request.me();
        return rtcParam(record(request.required("sosRecordId")), me.get("id").getAsString());
    }

    private Object connect(ApiServer.Request request) {
        JsonObject me = request.me();
        JsonObject record = record(request.value("id"));
        if ("closed".equals(record.get("status").getAsString())) {
            throw new ApiServer.ApiError(400, "SOS已结束");
        }
        record.addProperty("status", "connected");
        record.addProperty("connectedBy", me.get("id").getAsString());
        return null;
    }

    private Object close(ApiServer.Request request) {
        request.me();
        JsonObject record = record(request.value("id"));
        if (!"closed".equals(record.get("status").getAsString())) {
            record.addProperty("status", "closed");
            record.addProperty("endDate", ApiServer.formatDate(new Date()));
            String personId = record.get("person").getAsString();
            pushMessage(personId, "SOS", closeMessage("quadanix.smallapple.action.sosClose", record));
            for (String guardian : server.contacts.friendsOf(personId)) {
                pushMessage(guardian, "SOS", closeMessage("com.quadanix.mobileapp.sosClose", record));
            }
        }
        return null;
    }

    private static String closeMessage(String action, JsonObject record) {
        JsonObject content = new JsonObject();
        content.addProperty("action", action);
        content.addProperty("type", "sosClose");
        content.addProperty("sos", record.toString());
        return content.toString();
    }

    private Object uploadLocation(ApiServer.Request request) {
        JsonObject me = request.me();
        JsonObject body = request.json();
        JsonObject record = record(body.get("record").getAsString());
        JsonObject location = new JsonObject();
        location.addProperty("id", server.newId());
        location.add("location", body.get("location"));
        location.add("owner", record.get("person"));
        location.addProperty("record", record.get("id").getAsString());
        String now = ApiServer.formatDate(new Date());
        location.addProperty("createdAt", now);
        location.addProperty("createdBy", me.get("id").getAsString());
        location.addProperty("updatedAt", now);
        locations.add(location);
        return location;
    }

    /** The record's locations, newest first, as many as limit says. */
    private Object listLocations(ApiServer.Request request) {
        request.me();
        String recordId = request.required("record");
        List<JsonObject> found = new ArrayList<>();
        for (int i = locations.size() - 1; i >= 0; i--) {
            if (recordId.equals(locations.get(i).get("record").getAsString())) {
                found.add(locations.get(i));
            }
        }
        String limit = request.value("limit");
        if (limit != null && found.size() > Integer.parseInt(limit)) {
            found = found.subList(0, Integer.parseInt(limit));
        }
        return ApiServer.array(found);
    }
}
