package com.telnono.lib.mpl.payment.listener;

import com.telnono.lib.mpl.data.model.KeyValue;
import com.telnono.lib.mpl.data.model.PaymentResult;

import java.util.ArrayList;

/** Reply to a pay request (RequestManager, PaymentClient): the result with its key/value rows, or the error code. */
public interface CallbackListener {
    void onResult(PaymentResult result, String message, int status, ArrayList<KeyValue> items, boolean isError, int errorCode);

    void onError(int errorCode);
}
