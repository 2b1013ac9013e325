/*
 * Endpoint addresses are kept as public static, non-final strings, and each endpoint is pre plus a
 * path, joined once when the class loads.
 */
package com.brisara.mrb.niroocard.tools;

public class UrlAddress {
    public static String pre = "https://apia.loyaltycard.example/api/";
    public static String BaseUrl = "https://loyaltycard.example/";
    public static String VersionApp = "https://app-loyalty.example/api/ApiLoyaltycard/api/GetVersionApp";
    /**
     * The join happens at class load, so reassigning pre later leaves Login and the others on the
     * old prefix. pre ends in a slash, so no separator is added here.
     */
    public static String Login = pre + "login";
    public static String Tickets = pre + "tickets";
    public static String Offers = pre + "offers";
    public static String User = pre + "user";
    public static String Orders = pre + "orders";
    public static String Userpic = pre + "userpic";
    public static String Stores = pre + "stores";
    public static String Store = pre + "store";
    public static String Searchstore = pre + "searchstore";
    public static String Addscore = pre + "addscore";
    public static String Userpassword = pre + "userpassword";


}
