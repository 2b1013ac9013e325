/*
 * Gets either updated cards with message, data and status, or an error code.
 */
package com.telnono.lib.mpl.payment.listener;

/** RequestManager's card listeners. */
public interface CardListener {
    void onCardsUpdated(String message, String data, int status);

    void onError(int errorCode);
}
