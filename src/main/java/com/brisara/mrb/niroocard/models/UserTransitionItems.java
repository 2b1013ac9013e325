/*
 * Holds one item of a JSON payload mapped by Gson: each private field is bound to the exact,
 * case-sensitive key in its @SerializedName, and plain getters and setters expose it. Money and
 * date values such as price, balance and the three date fields stay as raw strings, so any parsing
 * or formatting is left to the code that reads them. The Integer fields are boxed, so a key
 * missing from the JSON leaves null rather than zero.
 */
package com.brisara.mrb.niroocard.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserTransitionItems {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("number")
    @Expose
    private String  number;
    @SerializedName("price")
    @Expose
    private String  price;
    @SerializedName("pos")
    @Expose
    private String  pos;
    /**
     * These keys start with a capital letter while the others are lower case; Gson matches keys
     * exactly, so changing the case here leaves the field unfilled.
     */
    @SerializedName("ServerDateTime")
    @Expose
    private String serverDateTime;
    @SerializedName("LocalDateTime")
    @Expose
    private String  localDateTime;
    @SerializedName("BusinessDate")
    @Expose
    private String  businessDate;
    @SerializedName("balance")
    @Expose
    private String  balance;
    @SerializedName("TrPrCode")
    @Expose
    private String  trPrCode;
    @SerializedName("rusoob")
    @Expose
    private String  rusoob;
    @SerializedName("TrnType")
    @Expose
    private String  trnType;
    /**
     * status and deleted are read as Integer, so check for null before unboxing them, or a missing
     * key ends in a NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("deleted")
    @Expose
    private Integer deleted;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getServerDateTime() {
        return serverDateTime;
    }

    public void setServerDateTime(String serverDateTime) {
        this.serverDateTime = serverDateTime;
    }

    public String getLocalDateTime() {
        return localDateTime;
    }

    public void setLocalDateTime(String localDateTime) {
        this.localDateTime = localDateTime;
    }

    public String getBusinessDate() {
        return businessDate;
    }

    public void setBusinessDate(String businessDate) {
        this.businessDate = businessDate;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTrPrCode() {
        return trPrCode;
    }

    public void setTrPrCode(String trPrCode) {
        this.trPrCode = trPrCode;
    }

    public String getRusoob() {
        return rusoob;
    }

    public void setRusoob(String rusoob) {
        this.rusoob = rusoob;
    }

    public String getTrnType() {
        return trnType;
    }

    public void setTrnType(String trnType) {
        this.trnType = trnType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

}
