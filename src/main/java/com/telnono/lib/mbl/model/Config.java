/*
 * Holds one turnover row as plain mutable fields. Each setter stores its value unchanged and each
 * getter returns it as stored, with no parsing, validation or conversion in between. A field that
 * is never set keeps the Java default: 0 for the numbers and null for the strings.
 */
package com.telnono.lib.mbl.model;

/**
 * One turnover row as CardApi fills it from newturnover2.
 */
public class Config {
    /**
     * Amount and balance are int, so they cannot hold values beyond the int range; documentNumber
     * is the only long among the numbers.
     */
    private int amount;
    /**
     * The date is kept as the text it was given and is not parsed, so its format is whatever the
     * caller supplies.
     */
    private String date;
    private String title;
    private int type;
    private long documentNumber;
    private int customerNumber;
    private String persianDateTime;
    private int balance;
    /**
     * The card segment and deposit card number are held as strings, so leading zeros and any
     * separators are kept exactly as given.
     */
    private String cardSegment;
    private String description;
    private String depositCardNumber;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDocumentNumber(long documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setCustomerNumber(int customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setPersianDateTime(String persianDateTime) {
        this.persianDateTime = persianDateTime;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setCardSegment(String cardSegment) {
        this.cardSegment = cardSegment;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDepositCardNumber() {
        return depositCardNumber;
    }

    public void setDepositCardNumber(String depositCardNumber) {
        this.depositCardNumber = depositCardNumber;
    }

    public int getType() {
        return type;
    }

    public long getDocumentNumber() {
        return documentNumber;
    }

    public int getCustomerNumber() {
        return customerNumber;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public int getAmount() {
        return amount;
    }

    public int getBalance() {
        return balance;
    }

    public String getCardSegment() {
        return cardSegment;
    }
}
