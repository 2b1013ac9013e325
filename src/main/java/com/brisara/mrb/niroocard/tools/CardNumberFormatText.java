package com.brisara.mrb.niroocard.tools;

import android.text.Editable;
import android.text.TextWatcher;

/** Shows a card number as four groups of four digits joined by "-" (19 characters when complete). */
public class CardNumberFormatText implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replaceAll("\\D", "");
        if (digits.length() > 16) {
            digits = digits.substring(0, 16);
        }
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                formatted.append('-');
            }
            formatted.append(digits.charAt(i));
        }
        // Replacing calls this watcher again, which then finds the text already formatted.
        if (!formatted.toString().equals(s.toString())) {
            s.replace(0, s.length(), formatted);
        }
    }
}
