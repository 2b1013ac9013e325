/*
 * Plain mutable holder for one local message: an id, a title, a date string, the content and a
 * read flag, each changed only through its setter.
 */
package com.brisara.mrb.niroocard.models;

/** A message of the local message list, which the user selects, marks read and deletes. */
public class Messages {
    /**
     * Defaults to 0 until setId is called.
     */
    private int id;
    private String title;
    private String date;
    private String messageContent;
    /**
     * Starts false, so a new message counts as unread until setRead(true) is called.
     */
    private boolean read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
