/*
 * Builds the POST request for the PIN-change call. It sends the JSON body built by CardApi and
 * adds an HTTP Basic Authorization header from the CardApi credentials as they are when Volley
 * collects headers.
 */
package com.telnono.lib.mbl.api;

import android.util.Base64;

import androidx.collection.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

final class ChangePinRequest extends JsonObjectRequest {
    private CardApi api;

    ChangePinRequest(CardApi api, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, jsonRequest, listener, errorListener);
        this.api = api;
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new ArrayMap();
        headers.put("Authorization", "Basic " + Base64.encodeToString((this.api.userName + ":" + this.api.password).getBytes(), Base64.NO_WRAP));
        return headers;
    }

    @Override
    public final String getBodyContentType() {
        // Returns plain application/json with no charset, replacing JsonRequest's default content
        // type; the body bytes are still produced by JsonRequest.
        return "application/json";
    }
}
