/*
 * Shows a result dialog whose title, message and status are fixed at construction and applied in
 * onCreate. Status 0 leaves the layout's own icon and message colour, while any other status swaps
 * both. The single button closes the dialog. Views are looked up only in onCreate, so they stay
 * null until the dialog is first shown.
 */
package com.telnono.lib.mbl.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telnono.lib.mbl.R;

/**
 * Dialog showing a result title and message. Any nonzero status switches to the failure icon and
 * colour.
 */
public final class ResultDialog extends Dialog implements View.OnClickListener {
    private Button dialogButton;
    private TextView resultTv;
    public TextView detailsTv;
    private String resultText;
    private String details;
    private Context context;
    private TextView messageTv;
    private ImageView iconIv;
    private int status;

    public ResultDialog(Context context, String resultText, String details, int status) {
        super(context);
        this.context = context;
        this.resultText = resultText;
        this.details = details;
        this.status = status;
        // Clears the default window background so only the layout's own shape is visible.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which Android requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_result);
        dialogButton = findViewById(R.id.dialogKhobBtn);
        resultTv = findViewById(R.id.result);
        // Public, but only assigned here, so it is null before the dialog is shown. It receives no
        // font and no text in this class.
        detailsTv = findViewById(R.id.detailsBtn);
        messageTv = findViewById(R.id.message);
        iconIv = findViewById(R.id.icon);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "IRANSansMobile.ttf");
        messageTv.setTypeface(typeface);
        resultTv.setTypeface(typeface);
        dialogButton.setTypeface(typeface);
        dialogButton.setOnClickListener(this);
        if (status != 0) {
            iconIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.cancel_ic));
            messageTv.setTextColor(ContextCompat.getColor(context, R.color.fail));
        }
        // The details string is shown in the message view, below the result title.
        resultTv.setText(resultText);
        messageTv.setText(details);
    }

    @Override
    public final void onClick(View v) {
        dismiss();
    }
}
