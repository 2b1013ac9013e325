package com.telnono.lib.mbl.model;

/**
 * An IBAN answer: the server's status in count, its message in title, and on success the holder.
 */
public class Record {
    public int count;
    public String title;
    public Contact contact;
}
