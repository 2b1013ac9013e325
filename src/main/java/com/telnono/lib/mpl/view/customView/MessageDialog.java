/*
 * Builds a dialog without a title from mpl_dialog, showing the given message, with an ok button
 * that dismisses it. The window background is set to transparent.
 */
package com.telnono.lib.mpl.view.customView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telnono.lib.mpl.R;

/** Shows a message with a button that closes it. */
public class MessageDialog extends Dialog {
    private final String message;

    public MessageDialog(Context context, String message) {
        super(context);
        this.message = message;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mpl_dialog);
        ((TextView) findViewById(R.id.mpl_dialog_text)).setText(message);
        findViewById(R.id.mpl_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
