// Part of the API server stand-in: persons and contacts. A friendship is kept on both persons, in their "friends"
// lists (the field the app's Person carries), so a contact added or removed by one side is added to or taken off
// the list of both. The other side hears of it through the IM stand-in: a "你已经添加了…" information notice on
// adding, a RemoveContactNtf on removal. A person's device number is the "device" field of the seed.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ContactRoutes {
    private final ApiServer server;

    ContactRoutes(ApiServer server) {
        this.server = server;
        server.contacts = this;
        server.route("GET", "person/{id}/getContacts", this::getContacts);
        server.route("GET", "person/{id}/findPersonInfo", this::findPersonInfo);
        server.route("POST", "person/searchByIdentifier/{input}", this::searchByIdentifier);
        server.route("POST", "person/{id}/addContact", this::addContact);
        server.route("POST", "person/{id}/removeContact", this::removeContact);
        server.route("GET", "person/{id}", this::getPerson);
    }

    /** The ids of a person's contacts. */
    public List<String> friendsOf(String personId) {
        synchronized (server) {
            List<String> ids = new ArrayList<>();
            JsonObject person = server.persons.get(personId);
            if (person != null) {
                friends(person).forEach(id -> ids.add(id.getAsString()));
            }
            return ids;
        }
    }

    /** As the person personId: adds friendId's friendship on both sides (what addContact does). */
    public void add(String personId, String friendId) {
        synchronized (server) {
            add(server.persons.get(personId), server.persons.get(friendId));
        }
    }

    /** As the person personId: takes friendId's friendship off both sides (what removeContact does). */
    public void remove(String personId, String friendId) {
        synchronized (server) {
            remove(server.persons.get(personId), server.persons.get(friendId));
        }
    }

    /** Adds the friendship on both sides and tells the other side. */
    private void add(JsonObject person, JsonObject friend) {
        link(person, friend);
        link(friend, person);
        JsonObject notice = new JsonObject();
        notice.addProperty("message", "你已经添加了" + name(person) + "，现在可以开始聊天了");
        server.im.deliver(id(person), id(friend), "RC:InfoNtf", notice);
    }

    /** Takes the friendship off both sides and sends the other side a RemoveContactNtf. */
    private void remove(JsonObject person, JsonObject friend) {
        unlink(person, friend);
        unlink(friend, person);
        JsonObject data = new JsonObject();
        data.addProperty("sourceUserId", id(person));
        server.im.deliver(id(person), id(friend), "RemoveContactNtf", data);
    }

    private static String id(JsonObject person) {
        return person.get("id").getAsString();
    }

    private static String name(JsonObject person) {
        return person.has("name") && !person.get("name").isJsonNull() ? person.get("name").getAsString() : id(person);
    }

    private static JsonArray friends(JsonObject person) {
        if (!person.has("friends") || !person.get("friends").isJsonArray()) {
            person.add("friends", new JsonArray());
        }
        return person.getAsJsonArray("friends");
    }

    private static boolean isFriend(JsonObject person, JsonObject other) {
        for (JsonElement id : friends(person)) {
            if (id.getAsString().equals(id(other))) {
                return true;
            }
        }
        return false;
    }

    private static void link(JsonObject person, JsonObject friend) {
        if (!isFriend(person, friend)) {
            friends(person).add(id(friend));
        }
    }

    private static void unlink(JsonObject person, JsonObject friend) {
        JsonArray friends = friends(person);
        for (int i = friends.size() - 1; i >= 0; i--) {
            if (friends.get(i).getAsString().equals(id(friend))) {
                friends.remove(i);
            }
        }
    }

    /** The signed-in person, who may act only as themself. */
    private static JsonObject self(ApiServer.Request request) {
        JsonObject me = request.me();
        if (!id(me).equals(request.value("id"))) {
            throw new ApiServer.ApiError(403, "无权操作他人的联系人");
        }
        return me;
    }

    /** Another person as the app's PersonInfo reads them: without their session, with isFriend as seen by me. */
    private JsonObject info(JsonObject person, JsonObject me) {
        JsonObject info = server.publicPerson(person);
        info.remove("token");
        info.addProperty("isFriend", isFriend(me, person));
        return info;
    }

    private JsonObject byDevice(String device) {
        for (JsonObject person : server.persons.values()) {
            if (person.has("device") && person.get("device").getAsString().equals(device)) {
                return person;
            }
        }
        return null;
    }

    private Object getContacts(ApiServer.Request request) {
        JsonObject me = self(request);
        List<JsonElement> contacts = new ArrayList<>();
        for (String id : friendsOf(id(me))) {
            JsonObject friend = server.persons.get(id);
            if (friend != null) {
                contacts.add(info(friend, me));
            }
        }
        return ApiServer.array(contacts);
    }

    /** {id} is a person id or "DEVICE:<device number>". */
    private Object findPersonInfo(ApiServer.Request request) {
        JsonObject me = request.me();
        String id = request.required("id");
        JsonObject person = id.startsWith("DEVICE:") ? byDevice(id.substring("DEVICE:".length()))
                : server.persons.get(id);
        if (person == null) {
            throw new ApiServer.ApiError(404, id.startsWith("DEVICE:") ? "未找到该设备" : "用户不存在");
        }
        return info(person, me);
    }

    /** A person by mobile number, device number or id. */
    private Object searchByIdentifier(ApiServer.Request request) {
        JsonObject me = request.me();
        String input = request.required("input");
        JsonObject person = server.personByMobile(input);
        if (person == null) {
            person = byDevice(input);
        }
        if (person == null) {
            person = server.persons.get(input);
        }
        if (person == null) {
            throw new ApiServer.ApiError(404, "未找到该用户");
        }
        return info(person, me);
    }

    /** Body: {"imei": device number of the person to add, "userRole": the caller's role}. */
    private Object addContact(ApiServer.Request request) {
        JsonObject me = self(request);
        JsonObject body = request.json();
        JsonObject friend = body.has("imei") && !body.get("imei").isJsonNull()
                ? byDevice(body.get("imei").getAsString()) : null;
        if (friend == null) {
            throw new ApiServer.ApiError(404, "未找到该设备");
        }
        if (friend == me) {
            throw new ApiServer.ApiError(400, "不能添加自己为好友");
        }
        if (isFriend(me, friend)) {
            throw new ApiServer.ApiError(400, "该设备已经是您的好友了");
        }
        add(me, friend);
        return info(friend, me);
    }

    /** Form value friendId. */
    private Object removeContact(ApiServer.Request request) {
        JsonObject me = self(request);
        JsonObject friend = server.persons.get(request.required("friendId"));
        if (friend == null || !isFriend(me, friend)) {
            throw new ApiServer.ApiError(400, "对方不是您的好友");
        }
        remove(me, friend);
        return null;
    }

    private Object getPerson(ApiServer.Request request) {
        JsonObject me = request.me();
        JsonObject person = server.persons.get(request.required("id"));
        if (person == null) {
            throw new ApiServer.ApiError(404, "用户不存在");
        }
        return person == me ? server.publicPerson(me) : info(person, me);
    }
}
