/*
 * Reads the source card and the amount from the launching intent and shows them in two text views.
 * Tapping the confirm button passes the same two strings to ShowExitDialog.
 */
package com.brisara.mrb.niroocard.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.dialogs.ShowExitDialog;

/**
 * Shows the card-to-card form's source card ("host") and amount ("price"); confirming opens the
 * transfer dialog with both.
 */
public class ConfirmationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation);

        // A missing extra comes back as null and is passed on to the dialog unchanged.
        String host = getIntent().getStringExtra("host");
        String price = getIntent().getStringExtra("price");
        ((TextView) findViewById(R.id.confirmationHost)).setText(host);
        ((TextView) findViewById(R.id.confirmationPrice)).setText(price);
        // The lambda captures host and price as read above, so the dialog always gets the values
        // shown on screen.
        findViewById(R.id.confirmationButton).setOnClickListener(v ->
                new ShowExitDialog().showExitDialog(ConfirmationActivity.this, host, price));
    }
}
