package com.telnono.lib.mpl.payment.callback;

/** Deletion of a saved destination card (CardApi.deleteDestCard): the status and the card's row. */
public interface DestCardDeleteCallback {
    void onDestCardDeleted(int status, int position);
}
