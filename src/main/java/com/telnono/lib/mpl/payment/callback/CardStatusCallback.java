package com.telnono.lib.mpl.payment.callback;

/** Deletion of a saved destination card (CardApi.queryCardStatus): the status and the card's row. */
public interface CardStatusCallback {
    void onStatus(int status, int requestId);
}
