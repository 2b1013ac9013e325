package com.telnono.lib.mpl.data.model;

/** A saved source card: its number, the masked number shown, its token and its expiry. */
public class CardInfo {
    private String cardNumber;
    private String formattedCardNo;
    private String cardToken;
    private String expireMonth;
    private String expireYear;

    public String getNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getMaskedNumber() {
        return formattedCardNo;
    }

    public void setFormattedCardNo(String formattedCardNo) {
        this.formattedCardNo = formattedCardNo;
    }

    /** The card's token, which stands for its number in the requests. */
    public String getPan() {
        return cardToken;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public String getExpiryMonth() {
        return expireMonth;
    }

    public void setExpireMonth(String expireMonth) {
        this.expireMonth = expireMonth;
    }

    public String getExpiryYear() {
        return expireYear;
    }

    public void setExpireYear(String expireYear) {
        this.expireYear = expireYear;
    }
}
