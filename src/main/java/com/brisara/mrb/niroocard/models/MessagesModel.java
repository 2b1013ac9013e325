package com.brisara.mrb.niroocard.models;

/** A message from the server (an element of the messages array). */
public class MessagesModel {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
