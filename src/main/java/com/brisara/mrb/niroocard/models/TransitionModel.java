package com.brisara.mrb.niroocard.models;

/** One row of the transition list: its date, price and time as shown. */
public class TransitionModel {
    private final String date;
    private final String price;
    private final String time;

    public TransitionModel(String date, String price, String time) {
        this.date = date;
        this.price = price;
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }
}
