package com.telnono.lib.mpl.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnono.lib.mpl.R;

/**
 * The pay page's card fields: PIN2, CVV2 and expiry month and year, with the dynamic-PIN button,
 * which also shows the countdown until another dynamic PIN can be asked for.
 */
public class KeyboardView extends LinearLayout {
    public EditText pin2;
    public EditText cvv;
    public EditText expiryMonth;
    public EditText expiryYear;
    public View captchaButton;
    public TextView countdownText;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.mpl_keyboard, this, true);
        pin2 = findViewById(R.id.mpl_pin2);
        cvv = findViewById(R.id.mpl_cvv);
        expiryMonth = findViewById(R.id.mpl_exp_month);
        expiryYear = findViewById(R.id.mpl_exp_year);
        Button dynamicPin = findViewById(R.id.mpl_dynamic_pin);
        captchaButton = dynamicPin;
        countdownText = dynamicPin;
    }

    /** The card-to-card page asks for its dynamic PIN here, so the button shows. */
    public void setKeyboardForCTC() {
        captchaButton.setVisibility(VISIBLE);
    }

    public void setExpiryMonth(String month) {
        expiryMonth.setText(month);
    }

    public void setExpiryYear(String year) {
        expiryYear.setText(year);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (EditText field : new EditText[]{pin2, cvv, expiryMonth, expiryYear}) {
            field.setEnabled(enabled);
        }
    }
}
