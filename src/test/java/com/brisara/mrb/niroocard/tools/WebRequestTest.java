/*
 * Sends requests through WebRequest and checks status codes and JSON bodies. send() sets up a
 * request as the screens do, runs it, and waits until the callback, which must run on the main
 * thread, has stored the answer. The login test chains calls: the header built from the login
 * answer authorises the user request, and the same request without it gets 401. The last test
 * points the server address property at a closed port and expects a null answer.
 */
package com.brisara.mrb.niroocard.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.brisara.mrb.niroocard.StandIn;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WebRequestTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** Sends a request as the app's screens do and waits for its answer on the main thread. */
    private static WebRequest.ResponseData send(String method, String url, String json, String auth) {
        // The callback sets the answer before the flag, so once await sees the flag the answer is
        // already in place.
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<WebRequest.ResponseData> answer = new AtomicReference<>();
        WebRequest request = new WebRequest(method, url, response -> {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            answer.set(response);
            done.set(true);
        });
        request.TrustEverySSL = false;
        if (json != null) {
            request.SetJson(json);
        }
        // auth is null for the login and unauthenticated calls, and the key is still put in the
        // header map.
        request.Header.put("Authorization", auth);
        request.Run();
        StandIn.await(done::get);
        return answer.get();
    }

    @Test
    public void loginThenUserWithTheToken() throws Exception {
        WebRequest.ResponseData wrong = send("post", UrlAddress.Login, "{\"phone\":\"09120000001\",\"password\":\"nope1234\"}", null);
        assertEquals(401, wrong.Response.code());

        WebRequest.ResponseData good = send("post", UrlAddress.Login, "{\"phone\":\"09120000001\",\"password\":\"secret12\"}", null);
        assertEquals(200, good.Response.code());
        JSONObject login = new JSONObject(good.GetText());
        // GetText is expected to return the same body on a second call, so the text must be kept
        // after the first read.
        assertEquals(login.getString("access_token"), new JSONObject(good.GetText()).getString("access_token"));   // read twice, as screens do
        assertEquals(200, login.getInt("status_code"));
        // The header value is token_type, a space, then access_token; for type Bearer and token
        // abc it is "Bearer abc".
        String token = login.getString("token_type") + " " + login.getString("access_token");

        assertEquals(401, send("GET", UrlAddress.User, null, null).Response.code());
        WebRequest.ResponseData user = send("GET", UrlAddress.User, null, token);
        assertEquals(200, user.Response.code());
        assertEquals("0012345679", new JSONObject(user.GetText()).getString("melli_code"));
        // The user answer must never carry the password field.
        assertFalse(new JSONObject(user.GetText()).has("password"));
    }

    @Test
    public void noAnswerGivesNull() throws Exception {
        // Port 0 asks for a free port, and closing the socket at the end of the try leaves nothing
        // listening there, so the request cannot connect and the callback receives null.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        }
        assertNull(send("GET", UrlAddress.VersionApp, null, null));
    }
}
