/*
 * Gson envelope whose "data" key holds the list of OffersItems records.
 */
package com.brisara.mrb.niroocard.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Offers {

    /**
     * Stays null when the JSON has no "data" key, so getData can return null.
     */
    @SerializedName("data")
    @Expose
    private List<OffersItems> data = null;

    public List<OffersItems> getData() {
        return data;
    }

    public void setData(List<OffersItems> data) {
        this.data = data;
    }
}
