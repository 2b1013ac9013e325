package com.telnono.lib.mbl.model;

/**
 * One account of a balance answer: its type name and its amount.
 */
public class Option {
    private int value;
    private String label;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
