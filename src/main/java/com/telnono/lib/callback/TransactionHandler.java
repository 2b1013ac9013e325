/*
 * Callback contract delivering a Balance together with an integer status and message.
 */
package com.telnono.lib.callback;

import com.telnono.lib.mbl.model.Balance;

public interface TransactionHandler {
    void onTransaction(Balance balance, int status, String message);
}
