package com.telnono.lib.mpl.view;

import android.widget.EditText;

/** Moves on to the expiry year once the month has its two digits. */
public class ExpiryMonthTextWatcher extends CvvTextWatcher {
    public ExpiryMonthTextWatcher(EditText month, EditText next) {
        super(month, next, 2);
    }
}
