package com.brisara.mrb.niroocard.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The caller's IP address as the server sees it. */
public class ShowMyIPModel {
    @SerializedName("data")
    @Expose
    private String data;

    public String getData() {
        return data;
    }
}
