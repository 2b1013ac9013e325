package com.telnono.lib.mpl.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Moves on to the expiry year once the month has its two digits. */
public class ExpiryMonthTextWatcher implements TextWatcher {
    private final EditText month;
    private final EditText next;

    public ExpiryMonthTextWatcher(EditText month, EditText next) {
        this.month = month;
        this.next = next;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (month.hasFocus() && s.length() == 2) {
            next.requestFocus();
        }
    }
}
