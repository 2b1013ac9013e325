package com.telnono.lib.mpl.data.model;

/** A session payment's pay request: the session token and the encrypted card data. */
public class PaymentRequest {
    private final String token;
    private final String payInfo;

    public PaymentRequest(String token, String payInfo) {
        this.token = token;
        this.payInfo = payInfo;
    }

    public String getToken() {
        return token;
    }

    public String getPayInfo() {
        return payInfo;
    }
}
