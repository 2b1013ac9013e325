/*
 * Stand-in server (not part of the app): the users, the login and the tokens it issues, the
 * signed-in user's profile and the app's version code. Seeded from data/core.json; the users are
 * kept as mutable JSON objects, so other areas may change a user (profile, password) in place.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CoreApi {
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final int versionApp;

    CoreApi(StandInServer server) {
        JsonObject seed = server.seed("core.json");
        for (JsonElement user : seed.getAsJsonArray("users")) {
            users.add(user.getAsJsonObject());
        }
        versionApp = seed.get("version_app").getAsInt();

        server.route("POST", "/api/login", call -> {
            JsonObject body = call.json();
            JsonObject user = user(string(body, "phone"));
            if (user == null || !string(user, "password").equals(string(body, "password"))) {
                return StandInServer.Reply.json(401, StandInServer.error("wrong phone or password"));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("access_token", issueToken(user));
            answer.addProperty("token_type", "Bearer");
            answer.addProperty("status_code", 200);
            return StandInServer.Reply.json(answer);
        });
        server.route("GET", "/api/user", call -> {
            JsonObject user = userOf(call);
            if (user == null) {
                return StandInServer.Reply.json(401, StandInServer.error("unauthenticated"));
            }
            JsonObject profile = user.deepCopy();
            profile.remove("password");
            return StandInServer.Reply.json(profile);
        });
        server.route("GET", "/api/ApiLoyaltycard/api/GetVersionApp",
                call -> StandInServer.Reply.text(200, String.valueOf(versionApp)));
    }

    /** The user of the call's Authorization header ("Bearer <token>" or the bare token), or null. */
    public JsonObject userOf(StandInServer.Call call) {
        String auth = call.header("Authorization");
        if (auth == null) {
            return null;
        }
        auth = auth.trim();
        if (auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            auth = auth.substring(7).trim();
        }
        return tokens.get(auth);
    }

    /** The user with this phone, or null. */
    public synchronized JsonObject user(String phone) {
        for (JsonObject user : users) {
            if (string(user, "phone").equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** A new token for the user, as the login gives it (for tests that start signed in). */
    public String issueToken(JsonObject user) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), user);
        return token.toString();
    }

    /** A member of a JSON object as text: "" when it is missing or null. */
    public static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
