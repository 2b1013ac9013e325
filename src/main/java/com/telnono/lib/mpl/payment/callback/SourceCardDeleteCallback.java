package com.telnono.lib.mpl.payment.callback;

/** Deletion of a saved source card (CardApi.deleteSourceCard): the status and the card's row. */
public interface SourceCardDeleteCallback {
    void onSourceCardDeleted(int status, int position);
}
