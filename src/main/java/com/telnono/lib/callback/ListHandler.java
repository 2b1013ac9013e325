/*
 * Callback contract delivering a list of Config entries with status and message.
 */
package com.telnono.lib.callback;

import com.telnono.lib.mbl.model.Config;

import java.util.List;

public interface ListHandler {
    void onList(List<Config> list, int status, String message);
}
