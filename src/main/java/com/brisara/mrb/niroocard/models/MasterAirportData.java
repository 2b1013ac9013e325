/*
 * Gson holder for the airports response: its data array becomes a list of AirportDataItems, and
 * stays null when the field is absent.
 */
package com.brisara.mrb.niroocard.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MasterAirportData {
    @SerializedName("data")
    @Expose
    private List<AirportDataItems> data = null;

    public List<AirportDataItems> getData() {
        return data;
    }
}
