package com.telnono.lib.mbl.model;

/**
 * The holder of a card as ReadIban answers it.
 */
public class Contact {
    public String familyName;
    public String firstName;
    public String iban;
    public String ibanStatus;
    public String cardNumber;
    public String accountNumber;
}
