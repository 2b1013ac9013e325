/*
 * Carries a turnover request's inputs as four independent text fields, each set and read
 * unchanged. Nothing here checks the dates' format, checks that fromDate comes before toDate, or
 * validates the card number or PIN; any field left unset stays null.
 */
package com.telnono.lib.mbl.model;

/**
 * A turnover request: the date range, the card number and the second PIN.
 */
public class Details {
    private String fromDate;
    private String pin2;
    private String pan;
    private String toDate;

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getPin2() {
        return pin2;
    }

    public void setPin2(String pin2) {
        this.pin2 = pin2;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
