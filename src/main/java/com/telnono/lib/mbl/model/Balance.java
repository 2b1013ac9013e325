package com.telnono.lib.mbl.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A balance answer: one option per account, and the total CardApi sets to their sum.
 */
public class Balance {
    public List<Option> items = new ArrayList<>();
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
