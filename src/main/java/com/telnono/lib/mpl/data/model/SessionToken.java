package com.telnono.lib.mpl.data.model;

/** The session token a payment's session info is asked for. */
public class SessionToken {
    private final String token;

    public SessionToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
