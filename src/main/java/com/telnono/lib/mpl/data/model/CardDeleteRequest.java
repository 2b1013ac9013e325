package com.telnono.lib.mpl.data.model;

/** Deletion of a saved card: the session token, the card, and its row, which comes back with the answer. */
public class CardDeleteRequest {
    private String token;
    private String cardNumber;
    private int requestId;

    public String getToken() {
        return token;
    }

    public void setKey(String token) {
        this.token = token;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardId(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setPosition(int position) {
        this.requestId = position;
    }
}
