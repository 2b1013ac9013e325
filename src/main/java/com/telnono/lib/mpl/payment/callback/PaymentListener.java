package com.telnono.lib.mpl.payment.callback;

/** The card-to-card screen's host: ends the screen with the transfer's Data, message and status. */
public interface PaymentListener {
    void finishWithResult(String data, String message, int status);
}
