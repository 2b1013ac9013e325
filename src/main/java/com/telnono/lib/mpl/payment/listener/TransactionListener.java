package com.telnono.lib.mpl.payment.listener;

import com.telnono.lib.mpl.data.model.KeyValue;

import java.util.ArrayList;

/** Reply to a payment.CardStore pay request: its Data, message and status with the key/value rows. */
public interface TransactionListener {
    void onTransaction(String data, String message, int status, ArrayList<KeyValue> items, boolean isError, int errorCode);

    void onError(int errorCode);
}
