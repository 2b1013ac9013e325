/*
 * Lets a user block a card by entering its number and second PIN, checking both locally and then
 * asking CardApi to deactivate the card. onCreate sets up the two fields and their watchers. The
 * inner SubmitListener starts the request on a tap and also receives the outcome, because it is
 * the ErrorHandler passed to deactivateCard. A full-screen loading layout stays visible from the
 * tap until the outcome arrives, and the outcome is then shown in a ResultDialog sized to the
 * screen width.
 */
package com.telnono.lib.mbl.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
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
import com.telnono.lib.callback.ErrorHandler;
import com.telnono.lib.mbl.dialog.ResultDialog;
import com.telnono.lib.mbl.watcher.DashSeparatorFocusWatcher;
import com.telnono.lib.mbl.watcher.DigitConverter;
import com.telnono.lib.mbl.watcher.MaxLengthFocusWatcher;

public class BlockCardActivity extends AppCompatActivity {
    private EditText panInput;
    private EditText pin2Input;
    private RelativeLayout submitButton;
    private FrameLayout loadingLayout;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_card);

        try{getSupportActionBar().hide();}catch (Exception e){e.printStackTrace();}

        panInput = findViewById(R.id.pan);
        pin2Input = findViewById(R.id.pin2);
        submitButton = findViewById(R.id.submit);
        loadingLayout = findViewById(R.id.loading);
        backButton = findViewById(R.id.backBtn);

        backButton.setOnClickListener(v -> BlockCardActivity.this.onBackPressed());

        // The empty listener makes the overlay consume taps, so controls beneath it, such as the
        // submit button, receive none while it is visible.
        loadingLayout.setOnClickListener(v -> {});

        Typeface iranSans = Typeface.createFromAsset(getAssets(), "IRANSansMobile.ttf");
        panInput.setTypeface(iranSans);
        pin2Input.setTypeface(iranSans);

        panInput.addTextChangedListener(new DashSeparatorFocusWatcher(panInput, pin2Input));
        pin2Input.addTextChangedListener(new MaxLengthFocusWatcher(pin2Input, null, 40));

        submitButton.setOnClickListener(new SubmitListener(BlockCardActivity.this));

    }

    private final class SubmitListener implements ErrorHandler, View.OnClickListener {

        private BlockCardActivity activity;

        SubmitListener(BlockCardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Digits are converted to English form and dashes are removed before counting, so an
            // input like 1234-5678-9012-3456 leaves 16 characters and passes.
            String pan = DigitConverter.getInstance().toEnglishDigits(panInput.getText().toString()).replaceAll("-", "");

            if (pan.length() != 16) {
                Toast.makeText(activity, "شماره کارت صحیح نیست", Toast.LENGTH_LONG).show();
                return;
            }
            // Only a minimum of five characters is checked here; the PIN is converted to English
            // digits just before it is sent.
            if (pin2Input.getText().length() < 5) {
                Toast.makeText(activity, "اطلاعات کارت صحیح نیست", Toast.LENGTH_LONG).show();
                return;
            }
            loadingLayout.setVisibility(View.VISIBLE);
            CardApi.getInstance(activity).deactivateCard(pan, DigitConverter.getInstance().toEnglishDigits(pin2Input.getText().toString()), this);
        }

        /**
         * Called for success as well as failure. A resultType of 0 gets a fixed title and any
         * other value an empty one, with CardApi's description as the body in both cases.
         */
        @Override
        public void onError(String description, int resultType) {
            loadingLayout.setVisibility(View.GONE);
            Dialog dialog;

            if (resultType == 0)
                dialog = new ResultDialog(activity, "کارت با موفقیت مسدود شد", description, resultType);
            else
                dialog = new ResultDialog(activity, "", description, resultType);

            dialog.show();
            // The window's attributes are copied after show(), and only the width and height are
            // overwritten before they are applied back.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            Point size = new Point();
            Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2)
                display.getSize(size);
            int width = size.x;
            // The dialog takes four fifths of the display width, so a 1080 px display gives 864
            // px, while the height follows the content.
            lp.width = (4 * width) / 5;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
