/*
 * Collects a card number, the current second PIN and a new PIN typed twice, checks them locally,
 * and sends them as a PinChange through CardApi. The inner listener is both the submit click
 * handler and the ResultHandler it passes to changePin, so the request and its answer meet in one
 * object. The loading overlay is shown just before the request and hidden first thing in onResult,
 * and while it is visible its empty click listener swallows taps. The answer is shown in a
 * ResultDialog whose width is a share of the screen width.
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
import com.telnono.lib.mbl.api.CardApi;
import com.telnono.lib.callback.ResultHandler;
import com.telnono.lib.mbl.dialog.ResultDialog;
import com.telnono.lib.mbl.model.PinChange;
import com.telnono.lib.mbl.watcher.DashSeparatorFocusWatcher;
import com.telnono.lib.mbl.watcher.DigitConverter;
import com.telnono.lib.mbl.watcher.MaxLengthFocusWatcher;

public class ChangePinActivity extends AppCompatActivity {
    private EditText panInput;
    private EditText pin2Input;
    private EditText newPinInput;
    private EditText confirmPinInput;
    private RelativeLayout submitButton;

    /**
     * Covers the form while a request is running; onClick makes it visible and onResult hides it.
     */
    private FrameLayout loadingOverlay;

    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pin);

        // getSupportActionBar returns null when the theme has no action bar, and the catch turns
        // the resulting exception into a printed stack trace so the screen still opens.
        try {
            this.getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        panInput = findViewById(R.id.pan);
        pin2Input = findViewById(R.id.pin2);
        newPinInput = findViewById(R.id.pin2new);
        confirmPinInput = findViewById(R.id.confirmPin2new);
        submitButton = findViewById(R.id.submit);
        loadingOverlay = findViewById(R.id.loading);
        backButton = findViewById(R.id.backBtn);

        backButton.setOnClickListener(new View.OnClickListener() {
            final ChangePinActivity activity = ChangePinActivity.this;

            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        // A clickable view with a no-op listener consumes the taps that land on it, so the form
        // beneath can't be pressed while the overlay is visible.
        loadingOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        Typeface mTypeFace = Typeface.createFromAsset(this.getAssets(),
                "IRANSansMobile.ttf");

        panInput.setTypeface(mTypeFace);
        pin2Input.setTypeface(mTypeFace);
        newPinInput.setTypeface(mTypeFace);
        confirmPinInput.setTypeface(mTypeFace);

        // Each watcher is given the field after it, and the last one gets null because there is no
        // next field; the three PIN fields share a limit of 13.
        panInput.addTextChangedListener(new DashSeparatorFocusWatcher(panInput, pin2Input));
        pin2Input.addTextChangedListener(new MaxLengthFocusWatcher(pin2Input, newPinInput, 13));
        newPinInput.addTextChangedListener(new MaxLengthFocusWatcher(newPinInput, confirmPinInput, 13));
        confirmPinInput.addTextChangedListener(new MaxLengthFocusWatcher(confirmPinInput, null, 13));

        submitButton.setOnClickListener(new ChangePinClickListener(this));
    }

    /**
     * Keeps the activity explicitly and passes itself to CardApi as the callback, so onResult
     * works on the same activity that started the request.
     */
    private final class ChangePinClickListener implements View.OnClickListener, ResultHandler {
        private ChangePinActivity activity;

        ChangePinClickListener(ChangePinActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Persian digits are mapped to ASCII first, then the dashes that the PAN watcher
            // inserts are removed, so four dash-separated groups of four digits give a
            // 16-character string.
            String pan = DigitConverter.getInstance().toEnglishDigits(activity.panInput.getText().toString()).replaceAll("-", "");

            // The checks run in order, and the first failure shows a long toast and returns
            // without sending anything, so the overlay stays hidden.
            if (pan.length() != 16) {
                Toast.makeText(activity, "شماره کارت صحیح نیست", Toast.LENGTH_LONG).show();
                return;
            }
            // The length is read from the raw field text, so any 5 or more characters pass.
            if (activity.pin2Input.getText().length() < 5) {
                Toast.makeText(activity, "رمز کارت صحیح نیست", Toast.LENGTH_LONG).show();
                return;
            }
            if (activity.newPinInput.getText().length() < 5 || activity.confirmPinInput.getText().length() < 5) {
                Toast.makeText(activity, "رمز جدید کارت صحیح نیست", Toast.LENGTH_LONG).show();
                return;
            }
            // Compared on the raw text, before digit conversion.
            if (!activity.newPinInput.getText().toString().equals(activity.confirmPinInput.getText().toString())) {
                Toast.makeText(activity, "رمز جدید با تکرار آن برابر نیست!", Toast.LENGTH_LONG).show();
                return;
            }

            // Shown only after every check has passed; onResult is the only place that hides it
            // again.
            activity.loadingOverlay.setVisibility(View.VISIBLE);

            // Card number, current PIN, new PIN and confirmation, all with ASCII digits.
            PinChange pinChange = new PinChange();
            pinChange.setPan(pan);
            pinChange.setPin2(DigitConverter.getInstance().toEnglishDigits(activity.pin2Input.getText().toString()));
            pinChange.setNewPin(DigitConverter.getInstance().toEnglishDigits(activity.newPinInput.getText().toString()));
            pinChange.setNewPinConfirmation(DigitConverter.getInstance().toEnglishDigits(activity.confirmPinInput.getText().toString()));

            // The outcome arrives later through onResult on this same listener.
            CardApi.getInstance(activity).changePin(pinChange, this);
        }

        @Override
        public void onResult(String result, int status) {
            activity.loadingOverlay.setVisibility(View.GONE);

            Dialog dialog;
            if (status == 0)
                dialog = new ResultDialog(activity, "رمز شما با موفقیت تغییر کرد", result, status);
            else
                dialog = new ResultDialog(activity, "", result, status);

            // The window attributes are copied only after show, so the size set below is applied
            // on top of the shown window's current layout.
            dialog.show();

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());

            Point size = new Point();
            Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Below this API level size stays at (0, 0), so width and lp.width both come out as 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
                display.getSize(size);
            // For a 1080-pixel-wide display, width << 2 is 4320, and dividing by 5 gives a dialog
            // 864 pixels wide.
            int width = size.x;

            // Dialog takes 80% of the screen width and wraps its content height
            lp.width = ((width << 2) / 5);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
