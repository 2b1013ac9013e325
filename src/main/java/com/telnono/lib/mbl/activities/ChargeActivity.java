/*
 * Takes a card number and an amount, normalises both to plain ASCII digits, and opens a
 * ChargeDialog carrying them if they pass two local checks. The dash and thousands separators that
 * the two watchers add while typing are stripped again on submit. Nothing is sent from this
 * activity; the dialog receives the cleaned PAN and amount strings. This activity never changes
 * the overlay's visibility, so here the overlay's only role is to swallow taps.
 */
package com.telnono.lib.mbl.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telnono.lib.mbl.R;
import com.telnono.lib.mbl.dialog.ChargeDialog;
import com.telnono.lib.mbl.watcher.DashSeparatorFocusWatcher;
import com.telnono.lib.mbl.watcher.DigitConverter;
import com.telnono.lib.mbl.watcher.ThousandsSeparatorWatcher;

public class ChargeActivity extends AppCompatActivity {
    private EditText panInput;
    private EditText amountInput;
    private RelativeLayout submitButton;

    private FrameLayout loadingOverlay;

    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);

        // With no action bar the call throws on null, and the catch only logs it.
        try {
            this.getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        panInput = findViewById(R.id.pan);
        amountInput = findViewById(R.id.amount);
        submitButton = findViewById(R.id.submit);
        loadingOverlay = findViewById(R.id.loading);
        backButton = findViewById(R.id.backBtn);

        backButton.setOnClickListener(new View.OnClickListener() {
            final ChargeActivity activity = ChargeActivity.this;

            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        // A no-op listener makes the overlay consume taps so nothing under it reacts.
        loadingOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        Typeface mTypeFace = Typeface.createFromAsset(this.getAssets(),
                "IRANSansMobile.ttf");

        panInput.setTypeface(mTypeFace);
        amountInput.setTypeface(mTypeFace);

        // The PAN watcher gets the amount field as its next field; the amount watcher works on its
        // own field only.
        panInput.addTextChangedListener(new DashSeparatorFocusWatcher(panInput, amountInput));
        amountInput.addTextChangedListener(new ThousandsSeparatorWatcher(amountInput));

        submitButton.setOnClickListener(new View.OnClickListener() {
            final ChargeActivity activity = ChargeActivity.this;

            @Override
            public void onClick(View v) {
                String pan = DigitConverter.getInstance().toEnglishDigits(activity.panInput.getText().toString()).replaceAll("-", "");
                // Commas from the thousands watcher are removed after digit conversion, so
                // "12,500" becomes "12500".
                String amount = DigitConverter.getInstance().toEnglishDigits(activity.amountInput.getText().toString()).replaceAll(",", "");

                if (pan.length() != 16) {
                    Toast.makeText(activity, "شماره کارت صحیح نیست", Toast.LENGTH_LONG).show();
                    return;
                }
                // Only the digit count is checked: "1,000" becomes "1000" with length 4 and
                // passes, while "999" fails.
                if (amount.length() < 4) {
                    Toast.makeText(activity, "مبلغ کمتر از حدمجاز است", Toast.LENGTH_LONG).show();
                    return;
                }

                // The dialog gets the cleaned strings, not the formatted text shown in the fields.
                Dialog dialog = new ChargeDialog(activity, pan, amount);
                dialog.show();

                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                lp.copyFrom(window.getAttributes());

                Point size = new Point();
                Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                // Below this API level size stays at (0, 0), so the dialog width becomes 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
                    display.getSize(size);
                // For a 720-pixel-wide display, (720 << 2) / 5 = 576 pixels.
                int width = size.x;

                // Dialog takes 80% of the screen width and wraps its content height
                lp.width = ((width << 2) / 5);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
        });
    }
}
