// Part of the API server stand-in: a community's service providers and the service types they are grouped by.
// A provider names its community (a person id) and its street (an id of the street table); its detail resolves the
// street and, when a registered person has the provider's phone number, that person.
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProviderRoutes {
    private final ApiServer server;
    private final JsonObject serviceTypes;
    private final Map<String, JsonObject> providers = new LinkedHashMap<>();
    private final Map<String, JsonObject> streets = new LinkedHashMap<>();

    ProviderRoutes(ApiServer server) {
        this.server = server;
        server.providers = this;
        serviceTypes = server.seed("serviceTypes").getAsJsonObject();
        for (JsonElement provider : server.seed("providers").getAsJsonArray()) {
            providers.put(provider.getAsJsonObject().get("id").getAsString(), provider.getAsJsonObject());
        }
        for (JsonObject street : ProfileRoutes.streetList(server.seed("streets").getAsJsonObject())) {
            streets.put(street.get("id").getAsString(), street);
        }
        server.route("GET", "serviceprovider/serviceType", this::serviceTypes);
        server.route("GET", "serviceprovider/search", this::search);
        server.route("POST", "serviceprovider/addCommunityProvider", this::add);
        server.route("GET", "serviceprovider/{id}", this::detail);
        server.route("PUT", "serviceprovider/{id}", this::update);
        server.route("DELETE", "serviceprovider/{id}", this::delete);
    }

    /** The stored provider (id, name, mobile, serviceType, community, street id), or null. */
    public synchronized JsonObject provider(String id) {
        return providers.get(id);
    }

    /** The providers of a community, in the order they were added. */
    public synchronized List<JsonObject> ofCommunity(String community) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject provider : providers.values()) {
            if (community.equals(string(provider, "community"))) {
                list.add(provider);
            }
        }
        return list;
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private Object serviceTypes(ApiServer.Request request) {
        request.me();
        return serviceTypes;
    }

    private Object search(ApiServer.Request request) {
        request.me();
        return ApiServer.array(ofCommunity(request.required("community")));
    }

    private JsonObject existing(ApiServer.Request request) {
        request.me();
        JsonObject provider = providers.get(request.required("id"));
        if (provider == null) {
            throw new ApiServer.ApiError(404, "服务人员不存在");
        }
        return provider;
    }

    /** Takes name, mobile, serviceType and street from the body, checked as the form checks them. */
    private void fill(JsonObject provider, JsonObject body) {
        for (String name : new String[]{"name", "mobile", "serviceType", "street"}) {
            if (string(body, name) == null || string(body, name).isEmpty()) {
                throw new ApiServer.ApiError(400, "缺少参数: " + name);
            }
        }
        if (!serviceTypes.has(string(body, "serviceType"))) {
            throw new ApiServer.ApiError(400, "服务类型不存在");
        }
        if (!streets.containsKey(string(body, "street"))) {
            throw new ApiServer.ApiError(400, "街道不存在");
        }
        for (String name : new String[]{"name", "mobile", "serviceType", "street"}) {
            provider.addProperty(name, string(body, name));
        }
    }

    private Object add(ApiServer.Request request) {
        JsonObject me = request.me();
        JsonObject body = request.json();
        JsonObject provider = new JsonObject();
        provider.addProperty("id", server.newId());
        fill(provider, body);
        provider.addProperty("community", string(body, "community") != null
                ? string(body, "community") : me.get("id").getAsString());
        providers.put(provider.get("id").getAsString(), provider);
        return provider;
    }

    private Object detail(ApiServer.Request request) {
        JsonObject provider = existing(request);
        JsonObject detail = provider.deepCopy();
        JsonObject street = streets.get(string(provider, "street"));
        detail.add("street", street == null ? null : street.deepCopy());
        JsonObject person = server.personByMobile(string(provider, "mobile"));
        detail.add("person", person == null ? null : server.publicPerson(person));
        return detail;
    }

    private Object update(ApiServer.Request request) {
        JsonObject provider = existing(request);
        JsonObject changed = provider.deepCopy();
        fill(changed, request.json());
        providers.put(provider.get("id").getAsString(), changed);
        return changed;
    }

    private Object delete(ApiServer.Request request) {
        providers.remove(existing(request).get("id").getAsString());
        return null;
    }
}
