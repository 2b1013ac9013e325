package com.telnono.lib.mpl.payment.listener;

import com.telnono.lib.mpl.data.model.PaymentResult;

/** Session info of a PaymentService payment. */
public interface PaymentServiceListener {
    void onPaymentResult(PaymentResult result, String message, int status);

    void onError(int errorCode);
}
