/*
 * Shows a form with a card number field, a second PIN field and two radio buttons that act as a
 * pair, plus a submit button that opens a ResultDialog. The two radio listeners keep at most one
 * option checked by clearing the other whenever one becomes checked. The PAN watcher moves on to
 * the PIN field, and the PIN watcher has no next field. Submit shows a ResultDialog with status
 * -1, an empty title and a fixed message, sized to a share of the screen width.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.telnono.lib.mbl.R;
import com.telnono.lib.mbl.dialog.ResultDialog;
import com.telnono.lib.mbl.watcher.DashSeparatorFocusWatcher;
import com.telnono.lib.mbl.watcher.MaxLengthFocusWatcher;

public class ExtendCardActivity extends AppCompatActivity {
    private EditText panInput;
    private EditText pin2Input;
    /**
     * Paired with newRadio through the two change listeners set in onCreate.
     */
    private RadioButton extendRadio;
    private RadioButton newRadio;
    private RelativeLayout submitButton;

    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_card);

        // With no action bar the call throws on null, and the catch only logs it.
        try {
            this.getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        panInput = findViewById(R.id.pan);
        pin2Input = findViewById(R.id.pin2);
        extendRadio = findViewById(R.id.extendRadio);
        newRadio = findViewById(R.id.newRadio);
        submitButton = findViewById(R.id.submit);

        backButton = findViewById(R.id.backBtn);

        backButton.setOnClickListener(new View.OnClickListener() {
            final ExtendCardActivity activity = ExtendCardActivity.this;

            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        Typeface mTypeFace = Typeface.createFromAsset(this.getAssets(),
                "IRANSansMobile.ttf");

        panInput.setTypeface(mTypeFace);
        pin2Input.setTypeface(mTypeFace);

        panInput.addTextChangedListener(new DashSeparatorFocusWatcher(panInput, pin2Input));
        // The PIN watcher gets null as its next field and a limit of 40.
        pin2Input.addTextChangedListener(new MaxLengthFocusWatcher(pin2Input, null, 40));

        // Unchecking the other radio fires that radio's own listener with isChecked false, which
        // does nothing, so the two listeners don't set each other off in a loop.
        extendRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            final ExtendCardActivity activity = ExtendCardActivity.this;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    activity.newRadio.setChecked(false);
                }
            }
        });

        newRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            final ExtendCardActivity activity = ExtendCardActivity.this;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    activity.extendRadio.setChecked(false);
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            final ExtendCardActivity activity = ExtendCardActivity.this;

            @Override
            public void onClick(View v) {
                // The status -1 and empty title match the non-success form that ChangePinActivity
                // uses for its result dialog.
                Dialog dialog = new ResultDialog(activity, "", "سرویس درحال بروزرسانی می باشد", -1);
                dialog.show();

                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                lp.copyFrom(window.getAttributes());

                Point size = new Point();
                Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                // Below this API level size stays at (0, 0), and the dialog width becomes 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
                    display.getSize(size);
                // For a 1440-pixel-wide display, 1440 << 2 is 5760, and dividing by 5 gives 1152
                // pixels.
                int width = size.x;

                // Dialog takes 80% of the screen width and wraps its content height
                lp.width = ((width << 2) / 5);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
        });
    }
}
