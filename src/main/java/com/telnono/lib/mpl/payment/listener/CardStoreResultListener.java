package com.telnono.lib.mpl.payment.listener;

import com.telnono.lib.mpl.data.model.PaymentResult;

/** Session info of a payment.CardStore payment. */
public interface CardStoreResultListener {
    void onResult(PaymentResult result, int status);

    void onError(int errorCode, Integer statusCode);
}
