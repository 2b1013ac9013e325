package com.telnono.lib.mpl.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Moves on to the expiry month once the CVV2 has its four digits (or a field to the next at its length). */
public class CvvTextWatcher implements TextWatcher {
    private final EditText field;
    private final EditText next;
    private final int length;

    public CvvTextWatcher(EditText cvv, EditText next) {
        this(cvv, next, 4);
    }

    protected CvvTextWatcher(EditText field, EditText next, int length) {
        this.field = field;
        this.next = next;
        this.length = length;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (field.hasFocus() && s.length() == length) {
            next.requestFocus();
        }
    }
}
