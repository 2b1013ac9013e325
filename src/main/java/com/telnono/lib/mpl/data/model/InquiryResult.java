/*
 * Holds the answer to a destination-card inquiry as six text fields, each set and read unchanged.
 */
package com.telnono.lib.mpl.data.model;

/** The destination card's inquiry: its masked number, bank, owner, the amount and the transfer address. */
public class InquiryResult {
    private String methodName;
    private String formatedCardNo;
    private String bankName;
    private String desName;
    /**
     * The amount is kept as text, so it is neither parsed nor range-checked here.
     */
    private String amount;
    private String cardTransferUrl;

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    /**
     * Returns formatedCardNo, the masked number. Unlike CardInfo.getPan and Card.getPan, which
     * return a token, this is neither the full card number nor a token.
     */
    public String getPan() {
        return formatedCardNo;
    }

    public void setFormatedCardNo(String formatedCardNo) {
        this.formatedCardNo = formatedCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Returns desName, the name of the destination card's owner.
     */
    public String getOwnerName() {
        return desName;
    }

    public void setDesName(String desName) {
        this.desName = desName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCardTransferUrl() {
        return cardTransferUrl;
    }

    public void setCardTransferUrl(String cardTransferUrl) {
        this.cardTransferUrl = cardTransferUrl;
    }
}
