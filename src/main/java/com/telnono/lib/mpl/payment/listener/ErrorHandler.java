package com.telnono.lib.mpl.payment.listener;

/** PaymentService's message listeners. */
public interface ErrorHandler {
    void onError(String message, String data, int status);

    void onErrorCode(int errorCode);
}
