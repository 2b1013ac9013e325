/*
 * Delivers a card-to-card transfer's result together with its response code in one call.
 */
package com.telnono.lib.mpl.payment.callback;

import com.telnono.lib.mpl.data.model.TransferResult;

/** Card-to-card transfer (CardApi.requestPayment). */
public interface PaymentResultCallback {
    void onPayment(TransferResult result, int responseCode);
}
