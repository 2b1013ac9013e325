/* Stand-in server (not part of the app): the endpoints of one area, registered on the server. */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stores and their categories (StoresActivity, StoresDetailsActivity), seeded from stores.json:
 * GET api/categories, GET api/stores, POST api/searchstore (form fields, Authorization token),
 * POST api/store {"id"} (the store with its pictures), POST api/addscore {"merchant_id","rating"}.
 */
final class StoresApi {
    private final StandInServer server;
    private final JsonArray categories;
    private final JsonArray stores;
    private final int perPage;
    private final String path;

    StoresApi(StandInServer server) {
        this.server = server;
        JsonObject seed = server.seed("stores.json");
        categories = seed.getAsJsonArray("categories");
        stores = seed.getAsJsonArray("stores");
        perPage = seed.get("per_page").getAsInt();
        path = seed.get("path").getAsString();
        server.route("GET", "/api/categories", call -> StandInServer.Reply.json(data(categories)));
        server.route("GET", "/api/stores", call -> StandInServer.Reply.json(page(list(stores), 1, stores.size())));
        server.route("POST", "/api/searchstore", this::search);
        server.route("POST", "/api/store", this::store);
        server.route("POST", "/api/addscore", this::addScore);
    }

    /** The filters as StoresActivity sends them: 1 discount, 3 visits, 4 newest, 5 nearest, 6 score; else by id. */
    private synchronized StandInServer.Reply search(StandInServer.Call call) {
        if (server.core.userOf(call) == null) {
            return StandInServer.Reply.json(401, StandInServer.error("Unauthenticated."));
        }
        Map<String, String> f = call.form();
        String title = f.getOrDefault("job_title", "");
        int category = Integer.parseInt(f.getOrDefault("psp_category", "0"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : list(stores)) {
            if (s.get("job_title").getAsString().contains(title) && same(f.get("state"), s, "state")
                    && same(f.get("city"), s, "city")
                    && (category <= 0 || s.get("psp_category").getAsString().equals(String.valueOf(category)))) {
                found.add(s);
            }
        }
        double lat = Double.parseDouble(f.getOrDefault("lat", "0"));
        double lng = Double.parseDouble(f.getOrDefault("long", "0"));
        switch (f.getOrDefault("filter", "0")) {
            case "1": found.sort(Comparator.comparingDouble((JsonObject s) -> s.get("discount").getAsDouble()).reversed()); break;
            case "3": found.sort(Comparator.comparingInt((JsonObject s) -> s.get("view").getAsInt()).reversed()); break;
            case "4": found.sort(Comparator.comparing((JsonObject s) -> s.get("created_at").getAsString()).reversed()); break;
            case "5": found.sort(Comparator.comparingDouble(s -> Math.hypot(s.get("lat").getAsDouble() - lat,
                    (s.get("long").getAsDouble() - lng) * Math.cos(Math.toRadians(lat))))); break;
            case "6": found.sort(Comparator.comparingInt((JsonObject s) -> s.get("rating").getAsInt()).reversed()); break;
            default: break;
        }
        return StandInServer.Reply.json(page(found, Math.max(1, Integer.parseInt(f.getOrDefault("page", "1"))), perPage));
    }

    private synchronized StandInServer.Reply store(StandInServer.Call call) {
        JsonObject s = find(call.json().get("id"));
        return s == null ? StandInServer.Reply.json(404, StandInServer.error("store not found"))
                : StandInServer.Reply.json(s);
    }

    /** Keeps the score: the store's rating becomes the rounded mean of all its scores. */
    private synchronized StandInServer.Reply addScore(StandInServer.Call call) {
        if (server.core.userOf(call) == null) {
            return StandInServer.Reply.json(401, StandInServer.error("Unauthenticated."));
        }
        JsonObject body = call.json();
        JsonObject s = find(body.get("merchant_id"));
        int rating = body.has("rating") ? body.get("rating").getAsInt() : 0;
        if (s == null || rating < 1 || rating > 5) {
            return StandInServer.Reply.json(422, StandInServer.error("merchant_id and a rating of 1 to 5 are needed"));
        }
        int rators = s.get("rators").getAsInt();
        double sum = s.has("score_sum") ? s.get("score_sum").getAsDouble() : s.get("rating").getAsDouble() * rators;
        s.addProperty("score_sum", sum + rating);
        s.addProperty("rators", rators + 1);
        s.addProperty("rating", Math.round((sum + rating) / (rators + 1)));
        JsonObject out = new JsonObject();
        out.addProperty("rating", s.get("rating").getAsInt());
        out.addProperty("rators", rators + 1);
        return StandInServer.Reply.json(out);
    }

    private JsonObject find(JsonElement id) {
        for (JsonObject s : list(stores)) {
            if (id != null && s.get("id").getAsInt() == id.getAsInt()) {
                return s;
            }
        }
        return null;
    }

    private static boolean same(String wanted, JsonObject store, String field) {
        return wanted == null || wanted.isEmpty() || wanted.equals(store.get(field).getAsString());
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static JsonObject data(JsonArray array) {
        JsonObject o = new JsonObject();
        o.add("data", array);
        return o;
    }

    /** One page of the stores with the paging meta (StoresModel: data, meta). */
    private JsonObject page(List<JsonObject> all, int page, int size) {
        int lastPage = Math.max(1, (all.size() + size - 1) / size);
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        JsonArray data = new JsonArray();
        all.subList(from, to).forEach(data::add);
        JsonObject meta = new JsonObject();
        meta.addProperty("current_page", page);
        meta.addProperty("from", from + 1);
        meta.addProperty("last_page", lastPage);
        JsonArray links = new JsonArray();
        for (int p = 1; p <= lastPage; p++) {
            JsonObject link = new JsonObject();
            link.addProperty("active", p == page);
            link.addProperty("label", String.valueOf(p));
            link.addProperty("url", path + "?page=" + p);
            links.add(link);
        }
        meta.add("links", links);
        meta.addProperty("path", path);
        meta.addProperty("per_page", size);
        meta.addProperty("to", to);
        meta.addProperty("total", all.size());
        JsonObject o = data(data);
        o.add("meta", meta);
        return o;
    }
}
