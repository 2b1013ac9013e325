/*
 * Carries a change-PIN request as four independent text fields, each set and read unchanged.
 * Whether newPin equals newPinConfirmation, or differs from pin2, is not checked here, and any
 * field left unset stays null.
 */
package com.telnono.lib.mbl.model;

/**
 * A change-PIN request: the card number, the current second PIN, the new PIN and its
 * confirmation.
 */
public class PinChange {
    private String pan;
    private String pin2;
    private String newPin;
    private String newPinConfirmation;

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getPin2() {
        return pin2;
    }

    public void setPin2(String pin2) {
        this.pin2 = pin2;
    }

    public String getNewPin() {
        return newPin;
    }

    public void setNewPin(String newPin) {
        this.newPin = newPin;
    }

    public String getNewPinConfirmation() {
        return newPinConfirmation;
    }

    public void setNewPinConfirmation(String newPinConfirmation) {
        this.newPinConfirmation = newPinConfirmation;
    }
}
