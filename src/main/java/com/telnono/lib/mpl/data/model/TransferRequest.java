package com.telnono.lib.mpl.data.model;

/** A card-to-card transfer: the saved source card's token ("" for a typed card), TSP, the encrypted card data. */
public class TransferRequest {
    private String cardToken = "";
    private String token;
    private boolean tspEnabled;
    private String payInfo;

    public String getCardToken() {
        return cardToken;
    }

    public void setSourcePan(String cardToken) {
        this.cardToken = cardToken;
    }

    public String getToken() {
        return token;
    }

    public void setRequestToken(String token) {
        this.token = token;
    }

    public boolean isTspEnabled() {
        return tspEnabled;
    }

    public void setTsp(boolean tspEnabled) {
        this.tspEnabled = tspEnabled;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setEncryptedData(String payInfo) {
        this.payInfo = payInfo;
    }
}
