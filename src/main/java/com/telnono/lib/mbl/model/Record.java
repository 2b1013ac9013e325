package com.telnono.lib.mbl.model;

/**
 * An IBAN answer: the server's status and message, and on success the holder.
 */
public class Record {
    public int status;
    public String message;
    public Contact contact;
}
