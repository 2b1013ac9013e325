/*
 * Gson envelope for a response whose "data" key carries a list of StoresData items.
 */
package com.brisara.mrb.niroocard.models;

import com.brisara.mrb.niroocard.retrofit.StoresData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoresModel {

    /**
     * Null until set or deserialized with a "data" key present, so callers should check before
     * iterating.
     */
    @SerializedName("data")
    @Expose
    private List<StoresData> data = null;

    public List<StoresData> getData() {
        return data;
    }

    public void setData(List<StoresData> data) {
        this.data = data;
    }
}
