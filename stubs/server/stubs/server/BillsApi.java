/*
 * Stand-in server (not part of the app): the bill payment token of BillActivity. Seeded from
 * data/bills.json: each bill's id, pay id, organisation and the phone of the subscriber it is
 * registered to. The app sends the password of its signed-in user and no Authorization header,
 * so the password is checked against the bill's subscriber among the core's users.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;

final class BillsApi {
    private final SecureRandom random = new SecureRandom();

    BillsApi(StandInServer server) {
        JsonObject seed = server.seed("bills.json");
        server.route("POST", "/api/Bill/GetToken/{billId}/{payId}/{password}", call -> {
            JsonObject bill = null;
            for (JsonElement e : seed.getAsJsonArray("bills")) {
                JsonObject b = e.getAsJsonObject();
                if (CoreApi.string(b, "billId").equals(call.params.get("billId"))
                        && CoreApi.string(b, "payId").equals(call.params.get("payId"))) {
                    bill = b;
                }
            }
            if (bill == null) {
                return StandInServer.Reply.json(status(-2, "شناسه قبض یا شناسه پرداخت نادرست است"));
            }
            JsonObject user = server.core.user(CoreApi.string(bill, "phone"));
            if (user == null || !CoreApi.string(user, "password").equals(call.params.get("password"))) {
                return StandInServer.Reply.json(status(-1, "رمز عبور نادرست است"));
            }
            byte[] bytes = new byte[16];
            random.nextBytes(bytes);
            StringBuilder token = new StringBuilder();
            for (byte b : bytes) {
                token.append(String.format("%02x", b));
            }
            JsonObject data = status(0, "OK");
            data.addProperty("Token", token.toString());
            data.addProperty("ExpireDate", LocalDateTime.now().plusMinutes(15).withNano(0).toString());
            data.addProperty("OrgName", CoreApi.string(bill, "orgName"));
            JsonObject answer = status(0, "OK");
            answer.add("Data", data);
            return StandInServer.Reply.json(answer);
        });
    }

    /** The Status and Message every answer carries (Status 0 when it succeeds). */
    private static JsonObject status(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Message", message);
        return o;
    }
}
