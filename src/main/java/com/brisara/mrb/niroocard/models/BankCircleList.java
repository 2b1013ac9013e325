/*
 * Wraps one int image identifier, set in the constructor and replaceable through the setter.
 */
package com.brisara.mrb.niroocard.models;

public class BankCircleList {
    private int bnkImg;

    public int getBnkImg() {
        return bnkImg;
    }

    public void setBnkImg(int bnkImg) {
        this.bnkImg = bnkImg;
    }

    public BankCircleList(int bnkImg) {
        this.bnkImg = bnkImg;
    }
}
