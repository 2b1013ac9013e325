package com.telnono.lib.mpl.payment.callback;

/** Deletion of a saved source card (CardApi.queryCardBalance): the status and the card's row. */
public interface BalanceCallback {
    void onBalance(int status, int requestId);
}
