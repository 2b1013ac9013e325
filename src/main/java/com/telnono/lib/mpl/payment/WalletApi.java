/*
 * Sends card-deletion and dynamic-PIN requests through one shared Volley queue and reports the
 * outcomes back. A process-wide instance, created lazily by getInstance or replaced by init, holds
 * a set of StatusListener objects. deleteCard's response handlers fan out to that set through
 * notifyListeners, while requestDynamicPin answers a per-call DynamicPinCallback instead. Request
 * URLs come from decodeString, and each request gets a 35-second timeout with no retries.
 */
package com.telnono.lib.mpl.payment;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.brisara.mrb.niroocard.tools.ServerSetting;
import com.runtime.cipher.CipherUtil;
import com.telnono.lib.mpl.data.model.CardDeleteRequest;
import com.telnono.lib.mpl.payment.listener.DynamicPinCallback;
import com.telnono.lib.mpl.payment.listener.StatusListener;
import com.telnono.lib.mpl.crypto.DynamicPinRequest;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class WalletApi {
    private static int stateA = 0;
    private static int stateB = 1;
    /**
     * Mixed into every character produced by decodeString; only its low 16 bits survive the char
     * cast.
     */
    private static int xorKey = -1498522355;

    // Singleton Pattern for Wallet API
    private static WalletApi instance;
    private Context context;
    /**
     * Static, so it is built by the first constructor call and reused by every later instance;
     * HurlStack hands each request URL to ServerSetting::url for rewriting before connecting.
     */
    private static RequestQueue requestQueue;
    /**
     * A set, so a listener added twice is still notified once per event; iteration order is
     * unspecified.
     */
    private HashSet<StatusListener> listeners = new HashSet<>();
    private StringDecryptor helper;

    /**
     * Private, so instances come only from getInstance or init; the queue keeps the Context of
     * whichever instance created it first.
     */
    private WalletApi(Context context) {
        this.context = context;
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context, new HurlStack(ServerSetting::url));
        }
    }
    /**
     * A listener already present is left alone, so repeated registration does not multiply
     * callbacks.
     */
    public final void addListener(StatusListener statusListener) {
        int i = stateB + 25;
        stateA = i % 128;
        if (!listeners.contains(statusListener)) {
            int i2 = stateB + 49;
            stateA = i2 % 128;
            listeners.add(statusListener);
        }
    }
    /**
     * With isError false each non-null listener gets onCardDeleted(notificationId), otherwise
     * onError(notificationId); deleteCard passes the request position on success, the server
     * Status on rejection, and -1 on a network failure.
     */
    public final void notifyListeners(int notificationId, boolean isError) {
        if (listeners == null) {
            return;
        }
        Iterator<StatusListener> it = listeners.iterator();
        while (it.hasNext()) {
            int i = stateB + 51;
            stateA = i % 128;
            StatusListener statusListener = it.next();
            if (i % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            if (isError) {
                if (statusListener != null) {
                    statusListener.onError(notificationId);
                }
                continue;
            }
            if (statusListener != null) {
                stateB = (stateA + 9) % 128;
                statusListener.onCardDeleted(notificationId);
                stateB = (stateA + 109) % 128;
            }
        }
    }

    /**
     * The first call creates the instance; later calls ignore their Context argument and return
     * the same object.
     */
    public static WalletApi getInstance(Context context) {
        int i = stateB + 117;
        stateA = i % 128;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        if (instance == null) {
            instance = new WalletApi(context);
        }
        WalletApi walletApi = instance;
        int i2 = stateB + 19;
        stateA = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 44 / 0;
        }
        return walletApi;
    }

    /**
     * Always replaces the shared instance, which drops every listener registered on the old one,
     * while the static queue from the first construction stays in use.
     */
    public static void init(Context context) {
        instance = new WalletApi(context);
        stateB = (stateA + 99) % 128;
    }
    /**
     * Posts the token and card id; only the listeners registered on this instance hear the result.
     */
    public final void deleteCard(final CardDeleteRequest cardDeleteRequest) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("Token", cardDeleteRequest.getToken());
            payload.put("CardNumber", cardDeleteRequest.getCardId());
            stateB = (stateA + 55) % 128;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new CardSubmitRequest(this, decodeString("\0\0\0\0", '\u345e', -2137962804,
                "",
                "").intern(), payload, new Response.Listener<JSONObject>() {
            @Override
            public final void onResponse(JSONObject response) {
                try {
                    // Status 0 reports the request's position to onCardDeleted; any other value
                    // becomes the onError code. A missing Status key throws, is logged, and no
                    // listener is told.
                    if (response.getInt("Status") == 0) {
                        notifyListeners(cardDeleteRequest.getPosition(), false);
                    } else {
                        notifyListeners(response.getInt("Status"), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError volleyError) {
                // -1 separates transport failures from statuses returned by the server.
                notifyListeners(-1, true);
            }
        });

        // 35 s timeout with zero retries, so Volley never resubmits a delete that timed out.
        request.setRetryPolicy(new DefaultRetryPolicy(35000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
        int i = stateA + 115;
        stateB = i % 128;
        if (i % 2 == 0) {
            ((WalletApi) null).hashCode();
        }
    }
    /**
     * Unlike deleteCard, results go only to the supplied callback, never to the registered
     * listeners.
     */
    public final void requestDynamicPin(final DynamicPinRequest pinRequest, final DynamicPinCallback callback) {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("", pinRequest.isSavedCard());
            parameters.put("", pinRequest.getPan());
            parameters.put("Token", pinRequest.getToken());
            // Amount is optional; when it is null the key is left out of the body entirely.
            if (pinRequest.getAmount() != null) {
                stateB = (stateA + 37) % 128;
                parameters.put("Amount", pinRequest.getAmount());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new CardSubmitRequest(this, decodeString("\0\0\0\0", '\0', -24733061, "", "").intern(),
                parameters, new Response.Listener<JSONObject>() {
            @Override
            public final void onResponse(JSONObject response) {
                try {
                    // Both Message and Status must be present; if either is missing the catch
                    // below reports status -2.
                    callback.onResult(response.getString("Message"), response.getInt("Status"));
                } catch (Exception e) {
                    e.printStackTrace();
                    // -2 marks an unreadable response ("unknown error"), distinct from -1 below
                    // for no server reply ("server connection problem").
                    callback.onResult("خطای ناشناخته", -2);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError volleyError) {
                callback.onResult("مشکل در برقراری ارتباط با سرور", -1);
            }
        }) ;

        request.setRetryPolicy(new DefaultRetryPolicy(35000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
        int i = stateB + 3;
        stateA = i % 128;
        if (i % 2 != 0) {
            ((WalletApi) null).hashCode();
        }
    }
    /**
     * Produces a string as long as encoded: for each index, CipherUtil.mix updates the working
     * copies of keyString and seedString, then the output char is encoded[i] XOR xorKey XOR one
     * mixed key char.
     */
    private static String decodeString(String seedString, char seedChar, int seedOffset, String encoded,
                                       String keyString) {
        stateB = (stateA + 45) % 128;
        char[] md5 = keyString.toCharArray();
        char[] primaryKey = encoded.toCharArray();
        char[] secondaryKey = seedString.toCharArray();
        char[] md5Clone = md5.clone();
        char[] primaryKeyClone = secondaryKey.clone();
        // seedChar alters key slot 0 and seedOffset is added to seed slot 2, with the sum
        // truncated to 16 bits by the char cast, so seedString needs at least three characters.
        md5Clone[0] = ((char) (md5Clone[0] ^ seedChar));
        primaryKeyClone[2] = ((char) (primaryKeyClone[2] + seedOffset));
        int primaryKeyLength = primaryKey.length;
        char[] chars = new char[primaryKeyLength];

        for (int i = 0; i < primaryKeyLength; i++) {
            CipherUtil.mix(md5Clone, primaryKeyClone, i);
            // The key slot rotates through the first four: i = 0 reads slot 3, i = 1 reads slot 0,
            // and i = 4 reads slot 3 again.
            chars[i] = ((char) (xorKey ^ (primaryKey[i] ^ md5Clone[((i + 3) % 4)])));
            stateA = (stateB + 75) % 128;
        }
        return new String(chars);
    }
}
