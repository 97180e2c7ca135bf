// Part of the API server stand-in: accounts. Verification codes are made here and kept readable through
// codeFor(mobile), in place of the phone that would receive them by SMS.
package apiserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class AccountRoutes {
    private final ApiServer server;
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    AccountRoutes(ApiServer server) {
        this.server = server;
        server.accounts = this;
        server.route("POST", "auth/sendVerifyCode", this::sendVerifyCode);
        server.route("POST", "user/createClient", this::createClient);
        server.route("POST", "auth/clientAuth", this::clientAuth);
        server.route("POST", "user/resetPassword", this::resetPassword);
    }

    /** The last code sent to this phone number, or null. */
    public synchronized String codeFor(String mobile) {
        return codes.get(mobile);
    }

    private Object sendVerifyCode(ApiServer.Request request) {
        String mobile = request.required("mobile");
        String type = request.required("type");
        boolean known = server.personByMobile(mobile) != null;
        if ("register".equals(type) && known) {
            throw new ApiServer.ApiError(400, "该手机号已注册");
        }
        if (!"register".equals(type) && !known) {
            throw new ApiServer.ApiError(400, "该手机号未注册");
        }
        codes.put(mobile, String.format("%06d", random.nextInt(1_000_000)));
        return null;
    }

    private void checkCode(ApiServer.Request request, String mobile) {
        String code = codes.get(mobile);
        if (code == null || !code.equals(request.value("code"))) {
            throw new ApiServer.ApiError(400, "验证码错误");
        }
        codes.remove(mobile);
    }

    private Object createClient(ApiServer.Request request) {
        String mobile = request.required("mobile");
        String password = request.required("password");
        if (server.personByMobile(mobile) != null) {
            throw new ApiServer.ApiError(400, "该手机号已注册");
        }
        checkCode(request, mobile);
        JsonObject person = new JsonObject();
        person.addProperty("id", server.newId());
        person.addProperty("mobile", mobile);
        person.addProperty("password", password);
        person.addProperty("userRole", request.value("userRole"));
        person.addProperty("rongToken", ApiServer.newToken());
        server.persons.put(person.get("id").getAsString(), person);
        return signIn(person);
    }

    private Object clientAuth(ApiServer.Request request) {
        JsonObject person = server.personByMobile(request.required("identifier"));
        if (person == null || !person.get("password").getAsString().equals(request.value("password"))) {
            throw new ApiServer.ApiError(400, "手机号或密码错误");
        }
        return signIn(person);
    }

    /** A new session token for the person; the one before it no longer holds. */
    private JsonObject signIn(JsonObject person) {
        person.addProperty("token", ApiServer.newToken());
        JsonObject signedIn = server.publicPerson(person);
        signedIn.add("token", person.get("token"));
        signedIn.add("rongToken", person.get("rongToken"));
        return signedIn;
    }

    private Object resetPassword(ApiServer.Request request) {
        String mobile = request.required("mobile");
        JsonObject person = server.personByMobile(mobile);
        if (person == null) {
            throw new ApiServer.ApiError(400, "该手机号未注册");
        }
        checkCode(request, mobile);
        person.addProperty("password", request.required("newPassword"));
        return null;
    }
}
