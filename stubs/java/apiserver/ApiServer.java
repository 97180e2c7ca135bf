// Stand-in for the app's API server (https://server.example/, which can't be reached here): a small HTTP server on
// 127.0.0.1 and a free port, with an in-memory store that starts from the seed data in stubs/resources/apiserver/.
// start() runs one per JVM and points the app at it through the system property "mobileservice.server".
// Answers are what the app's beans and http/retrofit layer read: the bean's JSON on success, {"err": "..."} with a
// 4xx status on failure, and 403 with "[tokenAuth]" when a call needs a session and has none.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {
    public static final String SERVER_PROPERTY = "mobileservice.server";

    private static ApiServer instance;

    final Gson gson = new GsonBuilder().serializeNulls().create();
    /** Every person of the store by id: the person's JSON as the app reads it, plus password and role. */
    final Map<String, JsonObject> persons = new LinkedHashMap<>();
    /** The account calls, with the verification codes the server sent. */
    public AccountRoutes accounts;
    /** The IM cloud's replacement: what each user has been sent. */
    public ImRoutes im;
    /** Persons and contacts: who is whose friend. */
    public ContactRoutes contacts;
    /** The profile calls: persons' profiles and streets, uploaded files, the street table, key-values. */
    public ProfileRoutes profile;
    /** The communities' service providers. */
    public ProviderRoutes providers;
    /** The service orders. */
    public OrderRoutes orders;
    /** SOS records and locations, and the pushes waiting for each bound account. */
    public SosRoutes sos;
    private final List<Route> routes = new ArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final HttpServer http;

    private ApiServer() throws IOException {
        for (JsonElement person : seed("persons").getAsJsonArray()) {
            persons.put(person.getAsJsonObject().get("id").getAsString(), person.getAsJsonObject());
        }
        new AccountRoutes(this);
        new ImRoutes(this);
        new ContactRoutes(this);
        new ProfileRoutes(this);
        new ProviderRoutes(this);
        new OrderRoutes(this);
        new TrackRoutes(this);
        new SosRoutes(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server once per JVM and points the app at it. */
    public static synchronized ApiServer start() {
        if (instance == null) {
            try {
                instance = new ApiServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(SERVER_PROPERTY, instance.url());
        }
        return instance;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Seed data: the file apiserver/NAME.json, e.g. "persons". */
    JsonElement seed(String name) {
        try (InputStream in = ApiServer.class.getResourceAsStream(name + ".json")) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    String newId() {
        return Integer.toString(ids.incrementAndGet());
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Dates as the app's DateAdapter reads and writes them. */
    static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    /** The person's JSON as the app sees it: without the password, role and tokens kept beside it. */
    JsonObject publicPerson(JsonObject person) {
        JsonObject copy = person.deepCopy();
        copy.remove("password");
        copy.remove("userRole");
        copy.remove("token");
        copy.remove("rongToken");
        return copy;
    }

    JsonObject personByMobile(String mobile) {
        for (JsonObject person : persons.values()) {
            if (person.has("mobile") && person.get("mobile").getAsString().equals(mobile)) {
                return person;
            }
        }
        return null;
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Response response;
        try {
            response = dispatch(exchange);
        } catch (ApiError e) {
            JsonObject err = new JsonObject();
            err.addProperty("err", e.getMessage());
            response = new Response(e.status, err.toString());
        } catch (RuntimeException e) {
            JsonObject err = new JsonObject();
            err.addProperty("err", String.valueOf(e));
            response = new Response(500, err.toString());
        }
        byte[] body = response.bytes != null ? response.bytes : response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.bytes != null
                ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(response.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Response dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring(1);
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(path);
            if (route.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                Request request = new Request(this, exchange, route, matcher);
                Object result = route.handler.handle(request);
                if (result instanceof byte[]) {
                    return new Response(200, (byte[]) result);
                }
                return new Response(200, result == null ? "{}" : result instanceof JsonElement
                        ? result.toString() : gson.toJson(result));
            }
        }
        throw new ApiError(404, "no such call: " + exchange.getRequestMethod() + " " + path);
    }

    interface Handler {
        Object handle(Request request) throws IOException;
    }

    /** A failed call: its status and the message the app shows. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class Response {
        final int status;
        final String body;
        /** A file's bytes, sent as they are in place of a JSON body. */
        final byte[] bytes;

        Response(int status, String body) {
            this.status = status;
            this.body = body;
            this.bytes = null;
        }

        Response(int status, byte[] bytes) {
            this.status = status;
            this.body = null;
            this.bytes = bytes;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher names = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (names.find()) {
                this.names.add(names.group(1));
                names.appendReplacement(regex, "([^/]+)");
            }
            names.appendTail(regex);
            pattern = Pattern.compile(regex.toString());
        }
    }

    /** One call: its path, query and form values, JSON body and session. */
    static final class Request {
        final ApiServer server;
        final byte[] body;
        final String contentType;
        private final Map<String, String> values = new LinkedHashMap<>();
        private final String authorization;

        Request(ApiServer server, HttpExchange exchange, Route route, Matcher matcher) throws IOException {
            this.server = server;
            for (int i = 0; i < route.names.size(); i++) {
                values.put(route.names.get(i), decode(matcher.group(i + 1)));
            }
            parse(exchange.getRequestURI().getRawQuery());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(bytes);
            body = bytes.toByteArray();
            contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
            authorization = exchange.getRequestHeaders().getFirst("authorization");
        }

        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                values.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private static String decode(String text) {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        }

        /** A path, query or form value, or null. */
        String value(String name) {
            return values.get(name);
        }

        /** A value the call must carry. */
        String required(String name) {
            String value = values.get(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError(400, "缺少参数: " + name);
            }
            return value;
        }

        JsonObject json() {
            return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        /** The signed-in person of this call; without a valid session the call fails as the app expects. */
        JsonObject me() {
            if (authorization != null && authorization.startsWith("Bearer ")) {
                String token = authorization.substring("Bearer ".length());
                for (JsonObject person : server.persons.values()) {
                    if (person.has("token") && person.get("token").getAsString().equals(token)) {
                        return person;
                    }
                }
            }
            throw new ApiError(403, "[tokenAuth] 登录已过期，请重新登录");
        }
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }
}
