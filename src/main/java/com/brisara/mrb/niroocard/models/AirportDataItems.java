/*
 * Gson-mapped record of four JSON fields: an integer code, English and Persian names, and an
 * airport code string. @SerializedName fixes each JSON key, so the Java fields can be renamed
 * safely. @Expose matters only when Gson is built to exclude fields without it.
 */
package com.brisara.mrb.niroocard.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AirportDataItems {
    /**
     * A boxed Integer, so a missing or null "code_int" leaves this null instead of 0.
     */
    @SerializedName("code_int")
    @Expose
    private Integer codeInt;
    @SerializedName("name_en")
    @Expose
    private String nameEn;
    @SerializedName("name_fa")
    @Expose
    private String nameFa;
    /**
     * Gson matches keys case-sensitively, so the mixed-case "iatA_airport" must arrive exactly
     * like this.
     */
    @SerializedName("iatA_airport")
    @Expose
    private String iatAAirport;

    public Integer getCodeInt() {
        return codeInt;
    }

    public void setCodeInt(Integer codeInt) {
        this.codeInt = codeInt;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameFa() {
        return nameFa;
    }

    public void setNameFa(String nameFa) {
        this.nameFa = nameFa;
    }

    public String getIatAAirport() {
        return iatAAirport;
    }

    public void setIatAAirport(String iatAAirport) {
        this.iatAAirport = iatAAirport;
    }
}
