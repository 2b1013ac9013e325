package com.telnono.lib.mbl.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Caps a field at maxLength characters and moves focus to the next field, if any, once it is
 * full.
 */
public class MaxLengthFocusWatcher implements TextWatcher {
    private final EditText field;
    private final EditText next;
    private final int maxLength;

    public MaxLengthFocusWatcher(EditText field, EditText next, int maxLength) {
        this.field = field;
        this.next = next;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            s.delete(maxLength, s.length());
            return;
        }
        if (s.length() == maxLength && next != null) next.requestFocus();
    }
}
