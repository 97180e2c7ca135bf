// Part of the API server stand-in: the signed-in person's profile (updatePerson), uploaded files (kept in memory and
// served under files/<name>), the street table (province -> city -> streets, each street with its district) with
// the streets a community person serves (kept on the person as "streets"), and the key-value settings.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ProfileRoutes {
    private final ApiServer server;
    private final JsonObject streetTable;
    private final Map<String, JsonObject> streets = new LinkedHashMap<>();
    private final JsonObject keyValues;
    private final Map<String, byte[]> files = new HashMap<>();

    ProfileRoutes(ApiServer server) {
        this.server = server;
        server.profile = this;
        streetTable = server.seed("streets").getAsJsonObject();
        for (JsonObject street : streetList(streetTable)) {
            streets.put(street.get("id").getAsString(), street);
        }
        keyValues = server.seed("keyValues").getAsJsonObject();
        server.route("PUT", "person/{id}", this::updatePerson);
        server.route("POST", "file/upload", this::upload);
        server.route("GET", "files/{name}", this::file);
        server.route("GET", "servicestreet/queryAll", this::queryAllStreets);
        server.route("GET", "user/queryCommunityStreets", this::queryCommunityStreets);
        server.route("POST", "user/addCommunityStreet", this::addCommunityStreet);
        server.route("POST", "user/removeCommunityStreet", this::removeCommunityStreet);
        server.route("GET", "keyValue/search", this::searchKeyValue);
    }

    /** Every street of a table that maps province -> city -> list of streets. */
    static List<JsonObject> streetList(JsonObject table) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> province : table.entrySet()) {
            for (Map.Entry<String, JsonElement> city : province.getValue().getAsJsonObject().entrySet()) {
                for (JsonElement street : city.getValue().getAsJsonArray()) {
                    list.add(street.getAsJsonObject());
                }
            }
        }
        return list;
    }

    /** The stored person as the app sees it, or null. */
    public synchronized JsonObject person(String id) {
        JsonObject person = server.persons.get(id);
        return person == null ? null : server.publicPerson(person);
    }

    /** The bytes of an uploaded file, or null. */
    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    /** Sets a key-value setting, as the server's operators would. */
    public synchronized void putKeyValue(String key, String value) {
        keyValues.addProperty(key, value);
    }

    private JsonObject person(ApiServer.Request request, String name) {
        JsonObject person = server.persons.get(request.required(name));
        if (person == null) {
            throw new ApiServer.ApiError(404, "用户不存在");
        }
        return person;
    }

    private Object updatePerson(ApiServer.Request request) {
        JsonObject me = request.me();
        JsonObject person = person(request, "id");
        if (person != me) {
            throw new ApiServer.ApiError(403, "无权修改");
        }
        for (String name : new String[]{"name", "headImg"}) {
            if (request.value(name) != null) {
                person.addProperty(name, request.value(name));
            }
        }
        String sex = request.value("sex");
        if (sex != null) {
            if (!sex.equals("male") && !sex.equals("female")) {
                throw new ApiServer.ApiError(400, "性别错误");
            }
            person.addProperty("sex", sex);
        }
        String birthDay = request.value("birthDay");
        if (birthDay != null) {
            // The app sends the date as Java's Date.toString() text.
            try {
                person.addProperty("birthDay", ApiServer.formatDate(
                        new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(birthDay)));
            } catch (ParseException e) {
                throw new ApiServer.ApiError(400, "日期错误");
            }
        }
        return server.publicPerson(person);
    }

    private Object upload(ApiServer.Request request) {
        request.me();
        int at = request.contentType.indexOf("boundary=");
        if (!request.contentType.startsWith("multipart/form-data") || at < 0) {
            throw new ApiServer.ApiError(400, "需要 multipart/form-data");
        }
        String boundary = "--" + request.contentType.substring(at + "boundary=".length()).replace("\"", "");
        // ISO-8859-1 maps each byte to one char, so the file's bytes come back unchanged.
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        JsonArray uploaded = new JsonArray();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.contains("filename=")) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String field = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            String type = headers.toLowerCase(Locale.US).contains("content-type:")
                    ? headers.replaceAll("(?si).*content-type:\\s*([^\\r\\n]+).*", "$1").trim()
                    : "application/octet-stream";
            String extension = type.equals("image/jpeg") ? ".jpg" : type.equals("image/png") ? ".png" : "";
            String filename = ApiServer.newToken() + extension;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            files.put(filename, bytes);
            JsonObject file = new JsonObject();
            file.addProperty("fd", "files/" + filename);
            file.addProperty("size", bytes.length);
            file.addProperty("type", type);
            file.addProperty("filename", filename);
            file.addProperty("field", field);
            uploaded.add(file);
        }
        if (uploaded.size() == 0) {
            throw new ApiServer.ApiError(400, "没有文件");
        }
        JsonObject result = new JsonObject();
        result.add("textParams", new JsonObject());
        result.add("files", uploaded);
        return result;
    }

    private Object file(ApiServer.Request request) {
        byte[] bytes = files.get(request.required("name"));
        if (bytes == null) {
            throw new ApiServer.ApiError(404, "文件不存在");
        }
        return bytes;
    }

    private Object queryAllStreets(ApiServer.Request request) {
        request.me();
        return streetTable;
    }

    private static JsonArray streetsOf(JsonObject person) {
        if (!person.has("streets") || !person.get("streets").isJsonArray()) {
            person.add("streets", new JsonArray());
        }
        return person.getAsJsonArray("streets");
    }

    private Object queryCommunityStreets(ApiServer.Request request) {
        request.me();
        return streetsOf(person(request, "personID"));
    }

    private JsonElement findStreet(JsonArray list, String id) {
        for (JsonElement street : list) {
            if (street.getAsJsonObject().get("id").getAsString().equals(id)) {
                return street;
            }
        }
        return null;
    }

    private Object addCommunityStreet(ApiServer.Request request) {
        request.me();
        JsonObject body = request.json();
        JsonObject person = server.persons.get(body.has("personID") ? body.get("personID").getAsString() : "");
        JsonObject street = streets.get(body.has("streetID") ? body.get("streetID").getAsString() : "");
        if (person == null || street == null) {
            throw new ApiServer.ApiError(404, person == null ? "用户不存在" : "街道不存在");
        }
        JsonArray list = streetsOf(person);
        if (findStreet(list, street.get("id").getAsString()) != null) {
            throw new ApiServer.ApiError(400, "该街道已添加");
        }
        list.add(street.deepCopy());
        pushCommunityStatus(person);
        return list;
    }

    /** Tells the person's device that its community streets changed. */
    private void pushCommunityStatus(JsonObject person) {
        JsonObject extras = new JsonObject();
        extras.addProperty("action", "com.quadanix.mobileservice.updateCommunityStatus");
        extras.addProperty("status", Integer.toString(streetsOf(person).size()));
        server.sos.pushNotification(person.get("id").getAsString(), "社区", "社区状态变更", extras);
    }

    private Object removeCommunityStreet(ApiServer.Request request) {
        request.me();
        JsonObject body = request.json();
        JsonObject person = server.persons.get(body.has("personID") ? body.get("personID").getAsString() : "");
        if (person == null) {
            throw new ApiServer.ApiError(404, "用户不存在");
        }
        JsonArray list = streetsOf(person);
        JsonElement street = findStreet(list, body.has("streetID") ? body.get("streetID").getAsString() : "");
        if (street == null) {
            throw new ApiServer.ApiError(404, "街道不存在");
        }
        list.remove(street);
        pushCommunityStatus(person);
        return list;
    }

    private Object searchKeyValue(ApiServer.Request request) {
        String key = request.required("key");
        JsonArray result = new JsonArray();
        if (keyValues.has(key)) {
            JsonObject entry = new JsonObject();
            entry.addProperty("key", key);
            entry.add("value", keyValues.get(key));
            result.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }
}
