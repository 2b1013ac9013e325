package com.telnono.lib.mpl.payment.callback;

import com.telnono.lib.mpl.data.model.PaymentError;

/** Card-to-card transfer (CardApi.requestPayment). */
public interface PaymentResultCallback {
    void onPayment(PaymentError result, int responseCode);
}
