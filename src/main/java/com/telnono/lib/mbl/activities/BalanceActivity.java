/*
 * Collects a card number and PIN, validates them, asks CardApi for the balance and shows the
 * result in a ResultDialog. SubmitHandler is both the submit button's click listener and the
 * TransactionHandler callback, so the loading overlay it shows before the request is hidden when
 * the reply arrives. When a balance comes back, the handler stores its account list in the static
 * accounts field and offers a details link that opens BalanceDetailsActivity, which reads that
 * field.
 */
package com.telnono.lib.mbl.activities;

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

import com.telnono.lib.callback.TransactionHandler;
import com.telnono.lib.mbl.R;
import com.telnono.lib.mbl.api.CardApi;
import com.telnono.lib.mbl.dialog.ResultDialog;
import com.telnono.lib.mbl.model.Balance;
import com.telnono.lib.mbl.model.Option;
import com.telnono.lib.mbl.watcher.DashSeparatorFocusWatcher;
import com.telnono.lib.mbl.watcher.DigitConverter;
import com.telnono.lib.mbl.watcher.MaxLengthFocusWatcher;

import java.util.List;

public  class BalanceActivity extends AppCompatActivity {
    /**
     * Shared with BalanceDetailsActivity, which reads it without a null check. It is set only when
     * a balance response carries the accounts.
     */
    public static List<Option> accounts;
    private EditText panInput;
    private EditText pinInput;
    private FrameLayout loadingOverlay;
    private RelativeLayout submitButton;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        try {
            // getSupportActionBar returns null when the theme has no action bar, and the catch
            // keeps that from stopping the screen.
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        panInput = findViewById(R.id.pan);
        pinInput = findViewById(R.id.pin2);
        submitButton = findViewById(R.id.submit);
        loadingOverlay = findViewById(R.id.loading);
        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // An empty listener makes the overlay clickable, so while it is visible it takes the taps
        // that would otherwise reach the fields and buttons beneath it.
        loadingOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        Typeface fontIranSans =
                Typeface.createFromAsset(getAssets(), "IRANSansMobile.ttf");
        panInput.setTypeface(fontIranSans);
        pinInput.setTypeface(fontIranSans);
        panInput.addTextChangedListener(new DashSeparatorFocusWatcher(panInput, pinInput));
        pinInput.addTextChangedListener(new MaxLengthFocusWatcher(pinInput, null, 40));

        submitButton.setOnClickListener(new SubmitHandler());
    }

    final class SubmitHandler implements View.OnClickListener, TransactionHandler {
        // The owning activity, also reached from OpenDetailsListener
        final BalanceActivity activity = BalanceActivity.this;

        @Override
        public void onClick(View view) {
            DigitConverter converter = DigitConverter.getInstance();
            // Persian digits are turned into ASCII and dashes are dropped before the length check,
            // so the input 1234-5678-9012-3456 becomes 16 characters and passes.
            String card_no = converter.toEnglishDigits(panInput.getText().toString())
                    .replaceAll("-", "");
            if (card_no.length() != 16) {
                Toast.makeText(activity, "شماره کارت صحیح نیست", Toast.LENGTH_LONG).show();
                return;
            }
            // The PIN length is measured on the raw text and must be at least 5 characters. The
            // value sent is converted to ASCII digits, like the card number.
            if (pinInput.getText().length() < 5) {
                Toast.makeText(activity, "اطلاعات کارت صحیح نیست", Toast.LENGTH_LONG).show();
                return;
            }
            loadingOverlay.setVisibility(View.VISIBLE);
            CardApi.getInstance(activity)
                    .getBalance(card_no,converter.toEnglishDigits(pinInput.getText().toString()), this);
        }

        @Override
        public void onTransaction(Balance balance, int code, String desc) {
            // Hidden first so it is cleared whether or not a balance came back.
            loadingOverlay.setVisibility(View.GONE);
            ResultDialog dialog;
            if(balance != null) {
                // The total is converted to Persian digits first, and thousands separators are
                // then added to that result.
                dialog = new ResultDialog(activity, "موجودی کل " +
                        "   "+
                        DigitConverter.getInstance().addThousandsSeparators(DigitConverter.getInstance().
                                toPersianDigits(Integer.toString(balance.getTotal()))) + " ریال", desc, code);
                dialog.show();
                // The list is stored before the details link gets its listener, so it is in place
                // by the time the link can be tapped.
                accounts = balance.items;
                dialog.detailsTv.setVisibility(View.VISIBLE);
                dialog.detailsTv.setOnClickListener(new OpenDetailsListener(this));
            } else {
                dialog = new ResultDialog(activity, "", desc, code);
                dialog.show();
            }

            // The dialog is sized after show(): it takes four fifths of the display width and
            // wraps its height, so on a 1080-pixel-wide display lp.width is 864.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            Point size = new Point();
            Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                display.getSize(size);
            }
            int width = size.x;
            lp.width = (width * 4) / 5;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
