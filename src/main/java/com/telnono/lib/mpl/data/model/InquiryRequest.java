/*
 * Holds a destination-card inquiry as four text fields set through names that differ from their
 * getters. setRequestToken fills token, setEncryptedData fills cardInfo, setSourcePan fills
 * sourceCardToken and setDestPan fills destCardToken. Each value is stored as given, and any field
 * left unset stays null.
 */
package com.telnono.lib.mpl.data.model;

/** A destination-card inquiry: the session token, the encrypted card data and the saved cards' tokens. */
public class InquiryRequest {
    private String token;
    private String cardInfo;
    private String sourceCardToken;
    private String destCardToken;

    public String getToken() {
        return token;
    }

    public void setRequestToken(String token) {
        this.token = token;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public void setEncryptedData(String cardInfo) {
        this.cardInfo = cardInfo;
    }

    public String getSourceCardToken() {
        return sourceCardToken;
    }

    public void setSourcePan(String sourceCardToken) {
        this.sourceCardToken = sourceCardToken;
    }

    public String getDestCardToken() {
        return destCardToken;
    }

    public void setDestPan(String destCardToken) {
        this.destCardToken = destCardToken;
    }
}
