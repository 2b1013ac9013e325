package com.telnono.lib.mpl.payment.listener;

/** WalletApi's listeners: the saved card at this row was deleted, or it failed with this code. */
public interface StatusListener {
    void onCardDeleted(int position);

    void onError(int errorCode);
}
