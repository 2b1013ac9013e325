/* Stand-in server (not part of the app): the card service the card services library talks to
 * (Api/Card/...), seeded with cards from mbl.json. Every answer is {Status, Message[, Data]}, Status
 * 0 for success. */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class CardServiceApi {
    private final JsonObject seed;

    CardServiceApi(StandInServer server) {
        seed = server.seed("mbl.json");
        server.route("POST", "/Api/Card/Balance", call -> answer(call, "Pan", true, (card, body) -> {
            JsonObject reply = status(0, "عملیات با موفقیت انجام شد");
            reply.add("Data", card.get("accounts"));
            return reply;
        }));
        server.route("POST", "/Api/Card/ChangeSecPassword", call -> answer(call, "Pan", true, (card, body) -> {
            String pin = text(body, "NewSecPin");
            if (pin.length() < 5 || !pin.equals(text(body, "ConfirmNewSecPin"))) {
                return status(4, "رمز جدید با تکرار آن برابر نیست");
            }
            card.addProperty("pin2", pin);
            return status(0, "رمز دوم تغییر کرد");
        }));
        server.route("POST", "/Api/Card/Deactive", call -> answer(call, "Pan", true, (card, body) -> {
            card.addProperty("blocked", true);
            return status(0, "کارت مسدود شد");
        }));
        server.route("POST", "/Api/Card/newturnover2", call -> answer(call, "Pan", true, (card, body) -> {
            String from = text(body, "Fromdate");
            String to = text(body, "ToDate");
            JsonArray rows = new JsonArray();
            for (JsonElement row : card.getAsJsonArray("transactions")) {
                String day = row.getAsJsonObject().get("PersianDateTime").getAsString().substring(0, 10);
                if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) rows.add(row);
            }
            JsonObject reply = status(0, "عملیات با موفقیت انجام شد");
            reply.add("Data", rows);
            return reply;
        }));
        server.route("POST", "/Api/Card/ReadIban", call -> answer(call, "CardNumber", false, (card, body) -> {
            JsonObject data = new JsonObject();
            data.add("FirstName", card.get("firstName"));
            data.add("LastName", card.get("lastName"));
            data.add("Iban", card.get("iban"));
            data.add("IbanStatus", card.get("ibanStatus"));
            data.add("CardNumber", card.get("number"));
            data.add("AccountNumber", card.get("accountNumber"));
            JsonObject reply = status(0, "عملیات با موفقیت انجام شد");
            reply.add("Data", data);
            return reply;
        }));
    }

    private interface CardAction {
        JsonObject run(JsonObject card, JsonObject body);
    }

    /** Checks the Basic credentials, finds the card and, where asked, its second PIN and state. */
    private synchronized StandInServer.Reply answer(StandInServer.Call call, String panKey, boolean withPin,
                                                    CardAction action) {
        if (!authorized(call.header("Authorization"))) {
            return StandInServer.Reply.json(401, status(401, "نام کاربری یا رمز عبور اشتباه است"));
        }
        JsonObject body = call.json();
        JsonObject card = null;
        for (JsonElement c : seed.getAsJsonArray("cards")) {
            if (c.getAsJsonObject().get("number").getAsString().equals(text(body, panKey))) card = c.getAsJsonObject();
        }
        if (card == null) return StandInServer.Reply.json(status(1, "کارت یافت نشد"));
        if (withPin && !card.get("pin2").getAsString().equals(text(body, "Pin2"))) {
            return StandInServer.Reply.json(status(2, "رمز دوم اشتباه است"));
        }
        if (withPin && card.get("blocked").getAsBoolean()) {
            return StandInServer.Reply.json(status(3, "کارت مسدود است"));
        }
        return StandInServer.Reply.json(action.run(card, body));
    }

    /** Basic credentials: base64 of user + ":" + password. */
    private boolean authorized(String header) {
        if (header == null || !header.startsWith("Basic ")) return false;
        String pair;
        try {
            pair = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return false;
        }
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (pair.equals(user.get("username").getAsString() + ":" + user.get("password").getAsString())) return true;
        }
        return false;
    }

    private static String text(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject status(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Message", message);
        return o;
    }
}
