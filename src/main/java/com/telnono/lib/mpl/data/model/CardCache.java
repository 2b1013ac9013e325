package com.telnono.lib.mpl.data.model;

/** What the running payment keeps in memory: its amount, the shop's name and the card number typed. */
public final class CardCache {
    private static CardCache instance;
    private String amount;
    private String shopName;
    private String pan;

    public static CardCache getInstance() {
        if (instance == null) {
            instance = new CardCache();
        }
        return instance;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void storePan(String pan) {
        this.pan = pan;
    }
}
