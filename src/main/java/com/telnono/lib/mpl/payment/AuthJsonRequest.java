/*
 * Sends a JSON body by POST through Volley and adds two headers to every call: the token of the
 * given CardStore and a fixed app version.
 */
package com.telnono.lib.mpl.payment;

import androidx.collection.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * POST request that sends the store token and the app version as headers
 */
final class AuthJsonRequest extends JsonObjectRequest {
    private CardStore manager;

    AuthJsonRequest(CardStore manager, String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, body, listener, errorListener);
        this.manager = manager;
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        // The headers are built again each time Volley asks for them, so the token is read from
        // the store when the request is sent, not when it is created.
        Map<String, String> result = new ArrayMap<>();
        result.put("token", CardStore.readToken(manager));
        result.put("appVersion", "1.7");
        return result;
    }

    @Override
    public final String getBodyContentType() {
        return "application/json";
    }
}
