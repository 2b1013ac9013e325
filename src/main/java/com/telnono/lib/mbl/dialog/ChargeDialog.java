/*
 * Shows a dialog with fields for card number, second PIN, CVV2 and expiry month and year. Each
 * field gets a text watcher built with that field and the next one, forming the chain pan, pin2,
 * cvv2, month, year, where year has no next field. The cancel view closes the dialog through the
 * shared onClick. The confirm button receives only an empty listener. The description and
 * transaction number passed in are stored but are not used by any code shown.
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
import android.widget.EditText;
import android.widget.TextView;

import com.telnono.lib.mbl.R;
import com.telnono.lib.mbl.watcher.DashSeparatorFocusWatcher;
import com.telnono.lib.mbl.watcher.MaxLengthFocusWatcher;

public final class ChargeDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private EditText cardNumberEt;
    private EditText passEt;
    private Button dialogButton;
    private TextView cancelButton;
    private String description;
    private String transactionNumber;
    private EditText monthEt;
    private EditText yearEt;
    private EditText cvv2Et;

    public ChargeDialog(Context context, String description, String transactionNumber) {
        super(context);
        this.context = context;
        this.description = description;
        this.transactionNumber = transactionNumber;
        // A transparent window background lets the layout's own drawn background show without the
        // default dialog frame.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must stay before setContentView, because Android rejects window features requested
        // after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_charge);
        dialogButton = findViewById(R.id.dialogKhobBtn);
        cardNumberEt = findViewById(R.id.pan);
        passEt = findViewById(R.id.pin2);
        cvv2Et = findViewById(R.id.cvv2);
        monthEt = findViewById(R.id.month);
        yearEt = findViewById(R.id.year);
        cancelButton = findViewById(R.id.cancel);
        // Loaded from the app assets each time the dialog is created. If the font file is missing,
        // createFromAsset throws and the dialog fails to build.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"IRANSansMobile.ttf");
        cardNumberEt.setTypeface(typeface);
        passEt.setTypeface(typeface);
        cvv2Et.setTypeface(typeface);
        monthEt.setTypeface(typeface);
        yearEt.setTypeface(typeface);
        dialogButton.setTypeface(typeface);

        cardNumberEt.addTextChangedListener(
                new DashSeparatorFocusWatcher(cardNumberEt, passEt)
        );

        // The length arguments are 40 for pin2, 4 for CVV2 and 2 each for month and year.
        passEt.addTextChangedListener(
                new MaxLengthFocusWatcher(passEt, cvv2Et, 40)
        );


        cvv2Et.addTextChangedListener(
                new MaxLengthFocusWatcher(cvv2Et, monthEt, 4)
        );

        monthEt.addTextChangedListener(
                new MaxLengthFocusWatcher(monthEt, yearEt, 2)
        );

        yearEt.addTextChangedListener(
                new MaxLengthFocusWatcher(yearEt, null, 2)
        );

        // The dialog itself is the listener, so onClick dismisses for any view registered this
        // way.
        cancelButton.setOnClickListener(this);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button currently performs no action
            }
        });
    }

    @Override
    public final void onClick(View v) {
        dismiss();
    }
}
