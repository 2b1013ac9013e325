/*
 * Gson envelope mapping the "data" key to a list of TicketDataItems records.
 */
package com.brisara.mrb.niroocard.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TicketMasterData {
    /**
     * Remains null when "data" is absent from the parsed JSON.
     */
    @SerializedName("data")
    @Expose
    private List<TicketDataItems> data = null;

    public List<TicketDataItems> getData() {
        return data;
    }

    public void setData(List<TicketDataItems> data) {
        this.data = data;
    }
}
