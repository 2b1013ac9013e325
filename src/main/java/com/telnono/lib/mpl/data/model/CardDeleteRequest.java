package com.telnono.lib.mpl.data.model;

/** Deletion of a saved card: the session token, the card, and its row, which comes back with the answer. */
public class CardDeleteRequest {
    private String token;
    private String cardId;
    private int position;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
