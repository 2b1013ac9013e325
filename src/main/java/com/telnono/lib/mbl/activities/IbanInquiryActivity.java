/*
 * Collects a card number, checks its length, and hands it to IbanResultActivity for the actual
 * lookup. A caller can pass an "error" extra, which is shown above the field when this screen
 * opens.
 */
package com.telnono.lib.mbl.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telnono.lib.mbl.R;
import com.telnono.lib.mbl.watcher.DashSeparatorWatcher;
import com.telnono.lib.mbl.watcher.DigitConverter;

public class IbanInquiryActivity extends AppCompatActivity {
    private EditText panInput;
    private TextView errorText;
    private RelativeLayout submitButton;
    private FrameLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ibaninquiry);

        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        panInput = findViewById(R.id.pan);
        errorText = findViewById(R.id.error_txt);
        submitButton = findViewById(R.id.submit);
        loadingLayout = findViewById(R.id.loading);

        Typeface iranSans = Typeface.createFromAsset(getAssets(), "IRANSansMobile.ttf");
        String error = getIntent().getStringExtra("error");
        if (error != null) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(error);
        }
        panInput.setTypeface(iranSans);
        panInput.addTextChangedListener(new DashSeparatorWatcher(panInput, errorText));
        // Consumes taps so the overlay blocks the views beneath it whenever it is made visible.
        loadingLayout.setOnClickListener(v -> {
        });

        submitButton.setOnClickListener(v -> {
            // Persian digits become English ones and dashes are removed, so the length test sees
            // only the digits and the extra carries that bare form, e.g. 1234567890123456.
            String cardNumber = DigitConverter.getInstance().toEnglishDigits(panInput.getText().toString()).replaceAll("-", "");
            if (cardNumber.length() != 16) {
                Toast.makeText(IbanInquiryActivity.this, "شماره کارت صحیح نیست", Toast.LENGTH_LONG).show();
                return;
            }

            // Only a 16-character number reaches this point, and it is passed under the
            // "cardNumber" key.
            Intent intent = new Intent(IbanInquiryActivity.this, IbanResultActivity.class);
            intent.putExtra("cardNumber", cardNumber);
            IbanInquiryActivity.this.startActivity(intent);
        });

    }
}
