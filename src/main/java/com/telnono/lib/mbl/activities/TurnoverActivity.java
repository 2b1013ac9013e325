/*
 * Collects a card number, a second PIN and a from/to date range, then starts
 * TurnoverResultsActivity with them as string extras. Dates are picked through
 * FromDateClickListener and ToDateClickListener, whose set-listeners write fromDate, toDate and
 * the two date views directly. That is why those four fields are package-private. Dates stay in
 * Persian digits while shown and are converted to ASCII only when put into the intent.
 */
package com.telnono.lib.mbl.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telnono.lib.mbl.R;
import com.telnono.lib.mbl.watcher.DashSeparatorFocusWatcher;
import com.telnono.lib.mbl.watcher.DigitConverter;
import com.telnono.lib.mbl.watcher.MaxLengthFocusWatcher;

public class TurnoverActivity extends AppCompatActivity {
    private EditText panInput;
    private EditText pin2Input;
    private RelativeLayout submitButton;
    private FrameLayout loadingOverlay;

    /**
     * Written by the date set-listeners in this package as well as read here.
     */
    TextView fromDateView;
    TextView toDateView;
    /**
     * An empty string means no date has been picked yet; submit rejects the form while either one
     * is empty.
     */
    String fromDate = "";
    String toDate = "";

    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turnover);

        try {
            // With no action bar the call throws on null, and the catch only logs it.
            this.getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        panInput = findViewById(R.id.pan);
        pin2Input = findViewById(R.id.pin2);
        submitButton = findViewById(R.id.submit);
        loadingOverlay = findViewById(R.id.loading);
        fromDateView = findViewById(R.id.from);
        toDateView = findViewById(R.id.to);
        backButton = findViewById(R.id.backBtn);

        backButton.setOnClickListener(new View.OnClickListener() {
            final TurnoverActivity activity = TurnoverActivity.this;

            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        // This activity never changes the overlay's visibility; the no-op listener only swallows
        // taps on it.
        loadingOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        Typeface mTypeFace = Typeface.createFromAsset(this.getAssets(),
                "IRANSansMobile.ttf");

        panInput.setTypeface(mTypeFace);
        pin2Input.setTypeface(mTypeFace);

        panInput.addTextChangedListener(new DashSeparatorFocusWatcher(panInput, pin2Input));
        // The PIN watcher gets null as its next field and a limit of 40.
        pin2Input.addTextChangedListener(new MaxLengthFocusWatcher(pin2Input, null, 40));

        fromDateView.setOnClickListener(new FromDateClickListener(this));
        toDateView.setOnClickListener(new ToDateClickListener(this));
        submitButton.setOnClickListener(new View.OnClickListener() {
            final TurnoverActivity activity = TurnoverActivity.this;

            @Override
            public void onClick(View v) {
                // Digits are converted to ASCII, then dashes are removed, leaving just the 16 card
                // digits.
                String pan = DigitConverter.getInstance().toEnglishDigits(activity.panInput.getText().toString()).replaceAll("-", "");

                // The first failed check shows a long toast and returns without starting the
                // results screen.
                if (pan.length() != 16) {
                    Toast.makeText(activity, "شماره کارت صحیح نیست", Toast.LENGTH_LONG).show();
                    return;
                }
                // The length is read from the raw field text, before digit conversion.
                if (activity.pin2Input.getText().length() < 5) {
                    Toast.makeText(activity, "اطلاعات کارت صحیح نیست", Toast.LENGTH_LONG).show();
                    return;
                }
                // Checks only that both dates have been picked.
                if (activity.fromDate.equals("") || activity.toDate.equals("")) {
                    Toast.makeText(activity, "تاریخ درخواستی صحیح نیست", Toast.LENGTH_LONG).show();
                    return;
                }

                // Every extra is a string: "from" and "to" as year/MM/DD in ASCII digits, "pan" as
                // the 16 digits without dashes, and "pin2" in ASCII digits.
                Intent intent = new Intent(activity, TurnoverResultsActivity.class);
                intent.putExtra("from", DigitConverter.getInstance().toEnglishDigits(activity.fromDate));
                intent.putExtra("to", DigitConverter.getInstance().toEnglishDigits(activity.toDate));
                intent.putExtra("pan", pan);
                intent.putExtra("pin2", DigitConverter.getInstance().toEnglishDigits(activity.pin2Input.getText().toString()));
                activity.startActivity(intent);
            }
        });
    }
}
