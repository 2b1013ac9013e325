package com.telnono.lib.mbl.model;

/**
 * A turnover request: first name is the from date, suffix the to date, last name the card number
 * and middle name the second PIN.
 */
public class Details {
    private String firstName;
    private String middleName;
    private String lastName;
    private String suffix;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
