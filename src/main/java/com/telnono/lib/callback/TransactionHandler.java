package com.telnono.lib.callback;

import com.telnono.lib.mbl.model.Menu2;

public interface TransactionHandler {
    void onTransaction(Menu2 menu, int status, String message);
}
