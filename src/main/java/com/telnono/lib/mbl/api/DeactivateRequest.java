/*
 * Builds the POST request for the card deactivation call. The Authorization header is rebuilt from
 * CardApi's userName and password each time headers are requested, so it reflects the most recent
 * setCredentials.
 */
package com.telnono.lib.mbl.api;

import android.util.Base64;

import androidx.collection.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

final class DeactivateRequest extends JsonObjectRequest {
    private CardApi api;

    DeactivateRequest(CardApi api, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, jsonRequest, listener, errorListener);
        this.api = api;
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new ArrayMap();
        // The header map holds only Authorization, Base64-encoded with NO_WRAP so the value stays
        // on a single line.
        headers.put("Authorization", "Basic " + Base64.encodeToString((this.api.userName + ":" + this.api.password).getBytes(), Base64.NO_WRAP));
        return headers;
    }

    @Override
    public final String getBodyContentType() {
        return "application/json";
    }
}
