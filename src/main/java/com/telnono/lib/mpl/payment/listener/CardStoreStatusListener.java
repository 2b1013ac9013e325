/*
 * Gets either a message with data and status, or an error code with its status code.
 */
package com.telnono.lib.mpl.payment.listener;

/** payment.CardStore's status listeners. */
public interface CardStoreStatusListener {
    void onStatus(String message, String data, int status);

    void onError(int errorCode, int statusCode);
}
