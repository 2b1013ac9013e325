/*
 * Callback contract reporting a failure as message text plus an integer code.
 */
package com.telnono.lib.callback;

public interface ErrorHandler {
    void onError(String message, int code);
}
