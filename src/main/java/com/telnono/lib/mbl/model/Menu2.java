package com.telnono.lib.mbl.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A balance answer: one option per account, and the selection CardApi sets to their sum.
 */
public class Menu2 {
    public List<Option> items = new ArrayList<>();
    private int selected;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
