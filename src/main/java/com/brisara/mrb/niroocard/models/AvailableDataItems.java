/*
 * Gson-mapped record of one search result. It carries a display label, prices, capacity, origin
 * and destination, flight number, type, carrier, date, time, airline, cabin class, a link and stop
 * indicator. Every field is boxed or a String, so absent JSON keys leave nulls, and callers must
 * check before unboxing. Dates and times stay as raw text, and nothing here parses or validates
 * them. @SerializedName pins each JSON key, several of which use irregular casing that must match
 * the server exactly.
 */
package com.brisara.mrb.niroocard.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AvailableDataItems {
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * The JSON key is spelled "displayLable"; Gson matching is case- and spelling-exact, so it
     * must stay as written.
     */
    @SerializedName("displayLable")
    @Expose
    private String displayLable;
    /**
     * Double, so unboxing a null price into a primitive throws NullPointerException.
     */
    @SerializedName("price_final")
    @Expose
    private Double priceFinal;
    /**
     * A JSON value with a fractional part, such as 3.5, cannot be read into an Integer and makes
     * Gson fail.
     */
    @SerializedName("capacity")
    @Expose
    private Integer capacity;
    @SerializedName("from")
    @Expose
    private String from;
    @SerializedName("to")
    @Expose
    private String to;
    /**
     * Kept as a String, so leading zeros and letters in the value are preserved.
     */
    @SerializedName("number_flight")
    @Expose
    private String numberFlight;
    @SerializedName("type_flight")
    @Expose
    private String typeFlight;
    @SerializedName("carrier")
    @Expose
    private String carrier;
    /**
     * Date and time arrive as separate strings and are never combined or parsed here.
     */
    @SerializedName("date_flight")
    @Expose
    private String dateFlight;
    @SerializedName("time_flight")
    @Expose
    private String timeFlight;
    @SerializedName("airline")
    @Expose
    private String airline;
    /**
     * Mixed-case key "iatA_code", matching the casing used in AirportDataItems.
     */
    @SerializedName("iatA_code")
    @Expose
    private String iatACode;
    @SerializedName("cabinclass")
    @Expose
    private String cabinclass;
    /**
     * Key "roW_NUM2" with its odd casing; the field name only mirrors it.
     */
    @SerializedName("roW_NUM2")
    @Expose
    private String roWNUM2;
    @SerializedName("linktositeallflight")
    @Expose
    private String linktositeallflight;
    /**
     * Key "ajency_online_ID" must match exactly, including the trailing uppercase "ID".
     */
    @SerializedName("ajency_online_ID")
    @Expose
    private Integer ajencyOnlineID;
    /**
     * Keys "price_Markup" and "share_Sale" below use an uppercase second word and are matched
     * case-sensitively.
     */
    @SerializedName("price_Markup")
    @Expose
    private Double priceMarkup;
    @SerializedName("share_Sale")
    @Expose
    private Double shareSale;
    /**
     * An Integer, not a boolean, so a JSON true/false in "has_stop" fails to parse, while 0 or 1
     * works.
     */
    @SerializedName("has_stop")
    @Expose
    private Integer hasStop;

    /**
     * The getter and setter for this field come first, out of declaration order; all accessors are
     * plain pass-throughs.
     */
    public Integer getAjencyOnlineID() {
        return ajencyOnlineID;
    }

    public void setAjencyOnlineID(Integer ajencyOnlineID) {
        this.ajencyOnlineID = ajencyOnlineID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDisplayLable() {
        return displayLable;
    }

    public void setDisplayLable(String displayLable) {
        this.displayLable = displayLable;
    }

    public Double getPriceFinal() {
        return priceFinal;
    }

    public void setPriceFinal(Double priceFinal) {
        this.priceFinal = priceFinal;
    }

    public Integer getCapacity() {
        return capacity;
    }

    public void setCapacity(Integer capacity) {
        this.capacity = capacity;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getNumberFlight() {
        return numberFlight;
    }

    public void setNumberFlight(String numberFlight) {
        this.numberFlight = numberFlight;
    }

    public String getTypeFlight() {
        return typeFlight;
    }

    public void setTypeFlight(String typeFlight) {
        this.typeFlight = typeFlight;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getDateFlight() {
        return dateFlight;
    }

    public void setDateFlight(String dateFlight) {
        this.dateFlight = dateFlight;
    }

    public String getTimeFlight() {
        return timeFlight;
    }

    public void setTimeFlight(String timeFlight) {
        this.timeFlight = timeFlight;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getIatACode() {
        return iatACode;
    }

    public void setIatACode(String iatACode) {
        this.iatACode = iatACode;
    }

    public String getCabinclass() {
        return cabinclass;
    }

    public void setCabinclass(String cabinclass) {
        this.cabinclass = cabinclass;
    }

    public String getRoWNUM2() {
        return roWNUM2;
    }

    public void setRoWNUM2(String roWNUM2) {
        this.roWNUM2 = roWNUM2;
    }

    public String getLinktositeallflight() {
        return linktositeallflight;
    }

    public void setLinktositeallflight(String linktositeallflight) {
        this.linktositeallflight = linktositeallflight;
    }

    public Double getPriceMarkup() {
        return priceMarkup;
    }

    public void setPriceMarkup(Double priceMarkup) {
        this.priceMarkup = priceMarkup;
    }

    public Double getShareSale() {
        return shareSale;
    }

    public void setShareSale(Double shareSale) {
        this.shareSale = shareSale;
    }

    public Integer getHasStop() {
        return hasStop;
    }

    public void setHasStop(Integer hasStop) {
        this.hasStop = hasStop;
    }
}
