package com.telnono.lib.mpl.payment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * POST request of WalletApi (saved-card deletion, dynamic-PIN request) with a JSON body
 */
final class CardSubmitRequest extends JsonObjectRequest {

    CardSubmitRequest(WalletApi api, String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, body, listener, errorListener);
    }
}
