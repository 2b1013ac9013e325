/*
 * Gson model of one offer: id, title and description each map to the JSON key of the same name,
 * and each stays null when its key is absent.
 */
package com.brisara.mrb.niroocard.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One discount offer of the offers list. */
public class OffersItems {
    /**
     * Integer rather than int, so a missing id reads as null instead of 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
