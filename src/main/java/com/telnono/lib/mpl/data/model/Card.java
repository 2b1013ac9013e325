package com.telnono.lib.mpl.data.model;

/** A saved destination card: its number, the masked number shown, its token and its owner's name. */
public class Card {
    private String destinationCardNo;
    private String formatedCardNo;
    private String destCardToken;
    private String destCardName;

    public String getNumber() {
        return destinationCardNo;
    }

    public void setDestinationCardNo(String destinationCardNo) {
        this.destinationCardNo = destinationCardNo;
    }

    public String getMaskedNumber() {
        return formatedCardNo;
    }

    public void setFormatedCardNo(String formatedCardNo) {
        this.formatedCardNo = formatedCardNo;
    }

    /** The card's token, which stands for its number in the requests. */
    public String getPan() {
        return destCardToken;
    }

    public void setDestCardToken(String destCardToken) {
        this.destCardToken = destCardToken;
    }

    public String getOwnerName() {
        return destCardName;
    }

    public void setDestCardName(String destCardName) {
        this.destCardName = destCardName;
    }
}
