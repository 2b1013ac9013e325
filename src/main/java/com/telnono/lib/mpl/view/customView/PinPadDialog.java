/*
 * Uses the mpl_dialog layout as a confirm dialog. The text depends on isTsp, the ok button is
 * relabelled to ask for the dynamic PIN, and the cancel view is made visible. Only the request
 * button reaches the listener; cancel just dismisses the dialog.
 */
package com.telnono.lib.mpl.view.customView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.telnono.lib.mpl.R;
import com.telnono.lib.mpl.view.customView.listener.CaptchaRefreshListener;

/**
 * Asks before a dynamic PIN is requested for the card (its text for a TSP card differs); on the
 * go-ahead it closes and tells the listener, which then shows the captcha.
 */
public class PinPadDialog extends Dialog {
    private final boolean isTsp;
    private final CaptchaRefreshListener listener;

    public PinPadDialog(Context context, boolean isTsp, CaptchaRefreshListener listener) {
        super(context);
        this.isTsp = isTsp;
        this.listener = listener;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mpl_dialog);
        ((TextView) findViewById(R.id.mpl_dialog_text)).setText(isTsp ? R.string.mpl_pin_pad_tsp : R.string.mpl_pin_pad);
        Button request = findViewById(R.id.mpl_dialog_ok);
        request.setText(R.string.mpl_dynamic_pin);
        request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is dismissed first, so it is already closing when the listener goes
                // on to show the captcha.
                dismiss();
                listener.onRefresh();
            }
        });
        View cancel = findViewById(R.id.mpl_dialog_cancel);
        // The shared layout's cancel view is made visible here; MessageDialog never touches it.
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
