package com.brisara.mrb.niroocard.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoresModel {

    @SerializedName("data")
    @Expose
    private List<StoresModelItems> data = null;

    public List<StoresModelItems> getData() {
        return data;
    }

    public void setData(List<StoresModelItems> data) {
        this.data = data;
    }
}
