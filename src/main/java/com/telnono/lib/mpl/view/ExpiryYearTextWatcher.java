/*
 * Watches the expiry-year field. When its text reaches exactly two characters, it hides the soft
 * keyboard for that field's window and enables the pay button. Nothing is undone if the text gets
 * shorter again, so the button stays enabled.
 */
package com.telnono.lib.mpl.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

/** Once the expiry year has its two digits: the keyboard goes away and the pay button can be pressed. */
public class ExpiryYearTextWatcher implements TextWatcher {
    private final EditText year;
    private final Button payButton;
    private final Activity activity;

    public ExpiryYearTextWatcher(EditText year, Button payButton, Activity activity) {
        this.year = year;
        this.payButton = payButton;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check is for equality, so the action runs each time the length becomes two, for
        // example after a delete and a retype.
        if (s.length() == 2) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(year.getWindowToken(), 0);
            payButton.setEnabled(true);
        }
    }
}
