package com.telnono.lib.mpl.payment.listener;

/** Reply to WalletApi.submitPayment (the dynamic-PIN request): the server's message and status. */
public interface PaymentCallback {
    void onResult(String message, int status);
}
