/*
 * Has two entry points: handleResult takes the whole reply with its key/value rows, error flag and
 * code, and handleStatus takes only a code when there is no reply to hand over.
 */
package com.telnono.lib.mpl.payment.listener;

import com.telnono.lib.mpl.data.model.KeyValue;
import com.telnono.lib.mpl.data.model.PaymentResult;

import java.util.ArrayList;

/** Reply to a PaymentService pay request. */
public interface ResultHandler {
    void handleResult(PaymentResult result, String message, int status, ArrayList<KeyValue> items, boolean isError, int errorCode);

    void handleStatus(int errorCode);
}
