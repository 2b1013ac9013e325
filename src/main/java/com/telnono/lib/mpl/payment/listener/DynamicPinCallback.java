package com.telnono.lib.mpl.payment.listener;

/** Reply to WalletApi.requestDynamicPin (the dynamic-PIN request): the server's message and status. */
public interface DynamicPinCallback {
    void onResult(String message, int status);
}
