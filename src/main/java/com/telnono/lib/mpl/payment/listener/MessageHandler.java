/*
 * Gets either a message with data and status, or only an error code.
 */
package com.telnono.lib.mpl.payment.listener;

/** PaymentService's message listeners. */
public interface MessageHandler {
    void onMessage(String message, String data, int status);

    void onErrorCode(int errorCode);
}
