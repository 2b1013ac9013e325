/*
 * Callback contract delivering one result string paired with an integer status code.
 */
package com.telnono.lib.callback;

public interface ResultHandler {
    void onResult(String result, int status);
}
