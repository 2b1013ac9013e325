package com.telnono.lib.mbl.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keeps a card number field as groups of four digits joined by '-', at most 16 digits, and hides
 * the error view once the number is edited.
 */
public class DashSeparatorWatcher implements TextWatcher {
    static final int CARD_DIGITS = 16;
    final EditText field;
    private final TextView errorView;
    private boolean editing;

    public DashSeparatorWatcher(EditText field, TextView errorView) {
        this.field = field;
        this.errorView = errorView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) return;
        StringBuilder out = new StringBuilder();
        int digits = 0;
        for (int i = 0; i < s.length() && digits < CARD_DIGITS; i++) {
            char c = s.charAt(i);
            if (!Character.isDigit(c)) continue;
            if (digits > 0 && digits % 4 == 0) out.append('-');
            out.append(c);
            digits++;
        }
        if (!out.toString().equals(s.toString())) {
            editing = true;
            s.replace(0, s.length(), out);
            editing = false;
            field.setSelection(field.length());
        }
        if (errorView != null) errorView.setVisibility(View.GONE);
        onFormatted(digits);
    }

    /** Called with the number of digits after each edit. */
    void onFormatted(int digits) {
    }
}
