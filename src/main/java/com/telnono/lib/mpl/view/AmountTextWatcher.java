/*
 * Reformats the field's text after each edit, putting a comma between each group of three digits
 * counted from the end, and moves the cursor to the end after a change.
 */
package com.telnono.lib.mpl.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Groups a typed amount's digits by thousands with commas (12,500,000). */
public class AmountTextWatcher implements TextWatcher {
    private final EditText field;

    public AmountTextWatcher(EditText field) {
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
        // Old commas are stripped first so they are not counted as digits. The lookahead then puts
        // a comma at each inner position followed by whole groups of three digits up to the end,
        // so 12500000 becomes 12,500,000.
        String grouped = s.toString().replace(",", "").replaceAll("\\B(?=(\\d{3})+$)", ",");
        // Replacing the text fires afterTextChanged again; this check ends that second pass,
        // because the text is then already grouped.
        if (!grouped.equals(s.toString())) {
            s.replace(0, s.length(), grouped);
            field.setSelection(field.length());
        }
    }
}
