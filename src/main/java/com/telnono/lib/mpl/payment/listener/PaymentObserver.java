/*
 * Observers get either a message, data and status, or only an error code.
 */
package com.telnono.lib.mpl.payment.listener;

/** PaymentClient's message observers. */
public interface PaymentObserver {
    void onResult(String message, String data, int status);

    void onError(int errorCode);
}
