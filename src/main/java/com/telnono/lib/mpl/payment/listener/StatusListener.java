package com.telnono.lib.mpl.payment.listener;

/** WalletApi's listeners: the request with this id (a saved card's row) was answered. */
public interface StatusListener {
    void onStatusChanged(int id);
}
