package com.telnono.lib.mbl.model;

/**
 * The card number of an IBAN inquiry.
 */
public class Label {
    public String cardNumber;
}
