package com.telnono.lib.mpl.payment.listener;

import com.telnono.lib.mpl.data.model.PaymentResult;

/** Session info of a payment (RequestManager, PaymentClient): the result, or the error code. */
public interface ResultListener {
    void onResult(PaymentResult result, String message, int status);

    void onError(int errorCode);
}
