package com.telnono.lib.mpl.payment.listener;

/** WalletApi's listeners: the request with this id (a saved card's row) was answered, or it failed with this code. */
public interface StatusListener {
    void onStatusChanged(int id);

    void onError(int errorCode);
}
