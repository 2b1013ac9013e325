package com.telnono.lib.mpl.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Moves on to the expiry month once the CVV2 has its four digits. */
public class CvvTextWatcher implements TextWatcher {
    private final EditText cvv;
    private final EditText next;

    public CvvTextWatcher(EditText cvv, EditText next) {
        this.cvv = cvv;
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
        if (cvv.hasFocus() && s.length() == 4) {
            next.requestFocus();
        }
    }
}
