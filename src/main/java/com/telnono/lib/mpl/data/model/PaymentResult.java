/*
 * Holds one payment-server reply: its Message, Status and Data fields, together with objects read
 * from Data. Each part is set independently, so any combination may be filled in, and a part that
 * is never set stays null or 0.
 */
package com.telnono.lib.mpl.data.model;

/** A reply of the payment server: Message, Status and Data, with what was read from Data. */
public class PaymentResult {
    private String message;
    /**
     * Status is a short, so it can only hold codes from -32768 to 32767.
     */
    private short status;
    /**
     * Data stays here as text even when an object read from it is also set.
     */
    private String data;
    private ResponseData responseData;
    /**
     * Stays null until setTransactionInfo is called, and getTransactionInfo returns null in that
     * case.
     */
    private TransactionInfo transactionInfo;
    private InquiryResult inquiryResult;
    private CardDataSource cardData;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public short getStatus() {
        return status;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    /** The reply's Data as text. */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setResponseData(ResponseData responseData) {
        this.responseData = responseData;
    }

    /** A payment's session info. */
    public TransactionInfo getTransactionInfo() {
        return transactionInfo;
    }

    public void setTransactionInfo(TransactionInfo transactionInfo) {
        this.transactionInfo = transactionInfo;
    }

    public void setInquiryResult(InquiryResult inquiryResult) {
        this.inquiryResult = inquiryResult;
    }

    public void setCardData(CardDataSource cardData) {
        this.cardData = cardData;
    }
}
