package com.telnono.lib.mbl.watcher;

import android.widget.EditText;

/**
 * Formats a card number as DashSeparatorWatcher does and moves focus to the next field once its
 * 16 digits are in.
 */
public class DashSeparatorFocusWatcher extends DashSeparatorWatcher {
    private final EditText next;

    public DashSeparatorFocusWatcher(EditText field, EditText next) {
        super(field, null);
        this.next = next;
    }

    @Override
    void onFormatted(int digits) {
        if (digits == CARD_DIGITS && next != null) next.requestFocus();
    }
}
