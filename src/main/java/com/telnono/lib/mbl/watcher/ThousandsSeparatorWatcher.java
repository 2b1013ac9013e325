/*
 * Reformats an amount field after each edit. It keeps only the digits, regroups them through
 * DigitConverter.addThousandsSeparators, and writes the result back only when it differs from the
 * current text, then moves the cursor to the end.
 */
package com.telnono.lib.mbl.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field as digits grouped by thousands with ',', for example "12,500".
 */
public class ThousandsSeparatorWatcher implements TextWatcher {
    private final EditText field;
    /**
     * Set while the watcher rewrites the text, so the afterTextChanged call that replace triggers
     * returns at once instead of formatting again.
     */
    private boolean editing;

    public ThousandsSeparatorWatcher(EditText field) {
        this.field = field;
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
        // Character.isDigit also accepts Persian and other Unicode digits, which are kept as they
        // are and grouped with the ASCII ones.
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) digits.append(s.charAt(i));
        }
        String out = DigitConverter.getInstance().addThousandsSeparators(digits.toString());
        // Writing only on a change ends the cycle once the text is grouped. For example, typing 5
        // after "1,250" gives "1,2505", whose digits 12505 are rewritten as "12,505".
        if (!out.equals(s.toString())) {
            editing = true;
            s.replace(0, s.length(), out);
            editing = false;
            field.setSelection(field.length());
        }
    }
}
