// Part of the API server stand-in: service orders. An order keeps its person (the one served), community (the
// community staff's person id), provider (a provider id), content, start and end times, status (created, processing,
// processed) and creation time; a provider's person starts and ends its processing with the address where it
// happened. The SMS text for a provider is composed from the order's fields. Every order names a stored provider
// (orders.json: community staff 500, 503 and 505); a provider's session sees the orders of the provider with its phone.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OrderRoutes {
    private static final List<String> STATUSES = Arrays.asList("created", "processing", "processed");
    private static final String[] FIELDS = {"person", "content", "provider", "community", "startTime", "endTime"};

    private final ApiServer server;
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();

    OrderRoutes(ApiServer server) {
        this.server = server;
        server.orders = this;
        for (JsonElement order : server.seed("orders").getAsJsonArray()) {
            orders.put(order.getAsJsonObject().get("id").getAsString(), order.getAsJsonObject());
        }
        server.route("GET", "serviceorder/search", this::search);
        server.route("GET", "serviceorder/getSmsNotifyContent", this::smsNotifyContent);
        server.route("GET", "serviceorder/getEvaluatedServiceOrder", this::evaluated);
        server.route("POST", "serviceorder/create", this::create);
        server.route("GET", "serviceorder/{id}", this::get);
        server.route("PUT", "serviceorder/{id}", this::update);
        server.route("DELETE", "serviceorder/{id}", this::delete);
        server.route("POST", "serviceprovider/processServiceOrder", this::process);
    }

    /** The stored order, or null. */
    public synchronized JsonObject order(String id) {
        return orders.get(id);
    }

    /** The stored orders of a community, in the order they were created. */
    public synchronized List<JsonObject> ofCommunity(String community) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (community.equals(string(order, "community"))) {
                list.add(order);
            }
        }
        return list;
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private JsonObject existing(ApiServer.Request request) {
        request.me();
        JsonObject order = orders.get(request.required("id"));
        if (order == null) {
            throw new ApiServer.ApiError(404, "服务单不存在");
        }
        return order;
    }

    private String personName(String id) {
        JsonObject person = id == null ? null : server.persons.get(id);
        return person == null || string(person, "name") == null ? "" : string(person, "name");
    }

    /** The phone of the order's provider, or null. */
    private String providerMobile(JsonObject order) {
        JsonObject provider = server.providers.provider(string(order, "provider"));
        return provider == null ? null : string(provider, "mobile");
    }

    /**
     * Orders filtered by the community, status and person given; a provider's session gets only the orders it
     * serves. The person comes as the person's JSON.
     */
    private Object search(ApiServer.Request request) {
        JsonObject me = request.me();
        String serving = "provider".equals(string(me, "userRole")) ? string(me, "mobile") : null;
        String community = request.value("community");
        String status = request.value("status");
        String person = request.value("person");
        JsonArray result = new JsonArray();
        for (JsonObject order : orders.values()) {
            if ((serving == null || serving.equals(providerMobile(order)))
                    && (community == null || community.equals(string(order, "community")))
                    && (status == null || status.equals(string(order, "status")))
                    && (person == null || person.equals(string(order, "person")))) {
                JsonObject listed = order.deepCopy();
                JsonObject who = server.persons.get(string(order, "person"));
                JsonObject shown = who == null ? null : server.publicPerson(who);
                if (shown != null) {
                    shown.remove("token");
                }
                listed.add("person", shown);
                result.add(listed);
            }
        }
        return result;
    }

    /** Takes the given fields of the body; the status must be one the app knows. */
    private void fill(JsonObject order, JsonObject body) {
        for (String name : FIELDS) {
            if (string(body, name) != null) {
                order.addProperty(name, string(body, name));
            }
        }
        if (string(body, "status") != null) {
            if (!STATUSES.contains(string(body, "status"))) {
                throw new ApiServer.ApiError(400, "无效的状态: " + string(body, "status"));
            }
            order.addProperty("status", string(body, "status"));
        }
    }

    private Object create(ApiServer.Request request) {
        JsonObject me = request.me();
        JsonObject order = new JsonObject();
        order.addProperty("id", server.newId());
        order.addProperty("community", me.get("id").getAsString());
        order.addProperty("status", "created");
        fill(order, request.json());
        for (String name : FIELDS) {
            if (string(order, name) == null || string(order, name).isEmpty()) {
                throw new ApiServer.ApiError(400, "缺少参数: " + name);
            }
        }
        if (!server.persons.containsKey(string(order, "person"))) {
            throw new ApiServer.ApiError(400, "服务对象不存在");
        }
        if (server.providers.provider(string(order, "provider")) == null) {
            throw new ApiServer.ApiError(400, "服务人员不存在");
        }
        order.addProperty("createdAt", ApiServer.formatDate(new Date()));
        orders.put(order.get("id").getAsString(), order);
        return order;
    }

    /** The order as the app sends it: the person as an id. */
    private Object get(ApiServer.Request request) {
        return existing(request).deepCopy();
    }

    private Object update(ApiServer.Request request) {
        JsonObject order = existing(request);
        JsonObject changed = order.deepCopy();
        fill(changed, request.json());
        orders.put(order.get("id").getAsString(), changed);
        return changed;
    }

    private Object delete(ApiServer.Request request) {
        orders.remove(existing(request).get("id").getAsString());
        return null;
    }

    /** The text a provider is sent: who is served, what, and when. */
    private Object smsNotifyContent(ApiServer.Request request) {
        request.me();
        JsonObject provider = server.providers.provider(request.required("serviceProvider"));
        if (provider == null) {
            throw new ApiServer.ApiError(400, "服务人员不存在");
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("msg", String.format("%s您好，请于%s为%s（%s）提供服务：%s",
                string(provider, "name"), request.required("serviceTime"),
                personName(request.required("unGuardian")),
                string(server.persons.get(request.value("unGuardian")), "mobile"),
                request.required("serviceContent")));
        return msg;
    }

    /** The persons served by the finished orders that the signed-in provider's person processed. */
    private Object evaluated(ApiServer.Request request) {
        String me = request.me().get("id").getAsString();
        JsonArray persons = new JsonArray();
        for (JsonObject order : orders.values()) {
            if ("processed".equals(string(order, "status")) && me.equals(string(order, "processedBy"))) {
                persons.add(string(order, "person"));
            }
        }
        return persons;
    }

    /** start: a created order becomes processing; end: a processing order becomes processed. */
    private Object process(ApiServer.Request request) {
        JsonObject me = request.me();
        JsonObject body = request.json();
        JsonObject order = orders.get(string(body, "serviceOrderID"));
        if (order == null) {
            throw new ApiServer.ApiError(404, "服务单不存在");
        }
        String type = string(body, "processType");
        String status = string(order, "status");
        if ("start".equals(type) && "created".equals(status)) {
            order.addProperty("status", "processing");
        } else if ("end".equals(type) && "processing".equals(status)) {
            order.addProperty("status", "processed");
        } else {
            throw new ApiServer.ApiError(400, "服务单状态不允许此操作");
        }
        order.addProperty(type + "Location", string(body, "location"));
        order.addProperty(type + "ProcessedAt", ApiServer.formatDate(new Date()));
        order.addProperty("processedBy", string(body, "person") != null ? string(body, "person")
                : me.get("id").getAsString());
        if ("end".equals(type) && string(order, "community") != null) {
            JsonObject extras = new JsonObject();
            extras.addProperty("action", "com.quadanix.mobileservice.notifyServiceOrderComplete");
            extras.addProperty("otherPerson", string(order, "person"));
            server.sos.pushNotification(string(order, "community"), "服务", "服务已完成", extras);
        }
        return null;
    }
}
