/*
 * Stand-in server (not part of the app): the endpoints of the start, login and home screens and
 * the screens they open (profile change, avatar, password, transactions, tickets, offers,
 * messages, the caller's address, airports and flights), seeded from data/app.json. The users
 * themselves live in CoreApi.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.StandInServer.Call;
import stubs.server.StandInServer.Reply;

final class AppApi {
    /** Transactions on one page of GET orders. */
    static final int PER_PAGE = 5;
    /** The profile fields POST user may change. */
    private static final String[] PROFILE = {"first_name", "last_name", "melli_code", "phone", "alternative_phone",
            "email", "state", "city", "address", "cart_number"};

    private final StandInServer server;
    private final JsonObject seed;
    private final JsonArray tickets;
    /** The users' avatars as uploaded (JPEG), by user id. */
    final Map<String, byte[]> pictures = new ConcurrentHashMap<>();

    AppApi(StandInServer server) {
        this.server = server;
        seed = server.seed("app.json");
        tickets = seed.getAsJsonArray("tickets");
        server.route("POST", "/api/user", this::changeUser);
        server.route("POST", "/api/userpic", this::setPicture);
        server.route("GET", "/api/userpic", this::picture);
        server.route("POST", "/api/userpassword", this::setPassword);
        server.route("GET", "/api/orders", this::orders);
        server.route("GET", "/api/tickets", call -> Reply.json(data(ticketsCopy())));
        server.route("POST", "/api/tickets", this::addTicket);
        server.route("GET", "/api/offers", call -> Reply.json(data(seed.get("offers"))));
        server.route("GET", "/api/messages", call -> Reply.json(seed.get("messages")));
        server.route("GET", "/api/myip", call -> Reply.json(data(new JsonPrimitive(call.remoteAddress))));
        server.route("GET", "/api/WebService/Airports", call -> user(call) == null ? unauthorized()
                : Reply.json(data(seed.get("airports"))));
        server.route("POST", "/api/WebService/Available15Days", this::available15Days);
    }

    private JsonObject user(Call call) {
        return server.core.userOf(call);
    }

    private static Reply unauthorized() {
        return Reply.json(401, StandInServer.error("Unauthenticated."));
    }

    private static JsonObject data(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private Reply changeUser(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return unauthorized();
        }
        JsonObject body = call.json();
        synchronized (user) {
            for (String key : PROFILE) {
                if (body.has(key)) {
                    user.add(key, body.get(key));
                }
            }
            // the form sends gender as "1" (man) or "0" (woman); the profile answers with the word
            if (body.has("gender")) {
                user.addProperty("gender", "1".equals(body.get("gender").getAsString()) ? "male" : "female");
            }
            JsonObject profile = user.deepCopy();
            profile.remove("password");
            return Reply.json(profile);
        }
    }

    private Reply setPassword(Call call) {
        JsonObject user = user(call);
        String password = call.json().has("password") ? call.json().get("password").getAsString() : "";
        if (user == null) {
            return unauthorized();
        }
        if (password.length() < 8) {
            return Reply.json(422, StandInServer.error("The password must be at least 8 characters."));
        }
        synchronized (user) {
            user.addProperty("password", password);
        }
        return Reply.json(StandInServer.error("password changed"));
    }

    private Reply setPicture(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return unauthorized();
        }
        pictures.put(user.get("id").getAsString(), call.body);
        return Reply.json(StandInServer.error("picture saved"));
    }

    private Reply picture(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return unauthorized();
        }
        byte[] picture = pictures.get(user.get("id").getAsString());
        return picture != null ? new Reply(200, "image/jpeg", picture) : Reply.json(404, StandInServer.error("no picture"));
    }

    /** The user's transactions, PER_PAGE a page, oldest first, with links to the first, last, prev and next pages. */
    private Reply orders(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            return unauthorized();
        }
        JsonArray all = seed.getAsJsonObject("orders").getAsJsonArray(user.get("id").getAsString());
        int total = all == null ? 0 : all.size();
        int last = Math.max(1, (total + PER_PAGE - 1) / PER_PAGE);
        int page = Math.min(last, Math.max(1, parse(call.query.get("page"))));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PER_PAGE; i < Math.min(total, page * PER_PAGE); i++) {
            items.add(all.get(i));
        }
        String base = "http://" + call.header("Host") + call.path + "?page=";
        JsonObject links = new JsonObject();
        links.addProperty("first", base + 1);
        links.addProperty("last", base + last);
        links.addProperty("prev", page > 1 ? base + (page - 1) : null);
        links.addProperty("next", page < last ? base + (page + 1) : null);
        JsonObject meta = new JsonObject();
        meta.addProperty("current_page", page);
        meta.addProperty("last_page", last);
        meta.addProperty("per_page", PER_PAGE);
        meta.addProperty("total", total);
        JsonObject answer = data(items);
        answer.add("links", links);
        answer.add("meta", meta);
        return Reply.json(answer);
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private JsonArray ticketsCopy() {
        synchronized (tickets) {
            return tickets.deepCopy();
        }
    }

    private Reply addTicket(Call call) {
        JsonObject body = call.json();
        if (!body.has("title") || body.get("title").getAsString().trim().isEmpty()) {
            return Reply.json(422, StandInServer.error("The title field is required."));
        }
        synchronized (tickets) {
            body.addProperty("id", tickets.size() + 1);
            tickets.add(body);
        }
        return Reply.json(201, body);
    }

    /** The flights between the two airports the body names (from_flight, to_flight). */
    private Reply available15Days(Call call) {
        if (user(call) == null) {
            return unauthorized();
        }
        JsonObject body = call.json();
        JsonArray found = new JsonArray();
        for (JsonElement flight : seed.getAsJsonArray("flights")) {
            JsonObject f = flight.getAsJsonObject();
            if (f.get("from_flight").equals(body.get("from_flight")) && f.get("to_flight").equals(body.get("to_flight"))) {
                found.add(f);
            }
        }
        return Reply.json(data(found));
    }
}
