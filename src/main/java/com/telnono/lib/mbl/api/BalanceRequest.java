/*
 * Builds the POST request for the balance call: a JSON body plus an HTTP Basic Authorization
 * header built from the credentials held by the shared CardApi. The credentials are read when
 * Volley asks for headers, so values set before the request is dispatched still apply.
 */
package com.telnono.lib.mbl.api;

import android.util.Base64;

import androidx.collection.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

final class BalanceRequest extends JsonObjectRequest {
    private CardApi api;

    BalanceRequest(CardApi api, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, jsonRequest, listener, errorListener);
        this.api = api;
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new ArrayMap();
        // NO_WRAP keeps the encoded user:password on one line, because a line break would split
        // the header value.
        headers.put("Authorization", "Basic " + Base64.encodeToString((this.api.userName + ":" + this.api.password).getBytes(), Base64.NO_WRAP));
        return headers;
    }

    @Override
    public final String getBodyContentType() {
        return "application/json";
    }
}
