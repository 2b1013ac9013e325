/*
 * Callback contract delivering a Record together with an integer status and message.
 */
package com.telnono.lib.callback;

import com.telnono.lib.mbl.model.Record;

public interface CardHandler {
    void onCard(Record record, int status, String message);
}
