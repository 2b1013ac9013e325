/*
 * Holds one package entry as four Strings: time filter, package kind, price after tax and price.
 * Prices are kept as text, so nothing here formats, compares or adds them. The constructor sets
 * all four, and setters can replace them later.
 */
package com.brisara.mrb.niroocard.models;

public class InternetPackagesList {
    String PackageKind;
    String TimeFilter;

    public String getTimeFilter() {
        return TimeFilter;
    }

    public void setTimeFilter(String timeFilter) {
        TimeFilter = timeFilter;
    }

    public String getPackageKind() {
        return PackageKind;
    }

    public void setPackageKind(String packageKind) {
        PackageKind = packageKind;
    }

    public String getPriceAfterTax() {
        return priceAfterTax;
    }

    public void setPriceAfterTax(String priceAfterTax) {
        this.priceAfterTax = priceAfterTax;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    /**
     * Declared after the accessors; field order has no effect on the constructor's parameter
     * order.
     */
    String priceAfterTax,Price;

    /**
     * Parameters come in the order time filter, package kind, price after tax, then price, which
     * differs from the field declarations; swapping the two price strings would compile silently.
     */
    public InternetPackagesList(String TimeFilter,String PackageKind, String priceAfterTax, String price) {
        this.TimeFilter = TimeFilter;
        this.PackageKind = PackageKind;
        this.priceAfterTax = priceAfterTax;
        Price = price;
    }
}
