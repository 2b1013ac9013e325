/*
 * Shows a fixed price on a confirmation screen and, when the confirm button is pressed, opens
 * ShowExitDialog with a fixed grouped digit string and the same price text.
 */
package com.brisara.mrb.niroocard.activities.internet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.dialogs.ShowExitDialog;

public class InternetPackageConfirmation extends AppCompatActivity {

Button confirm;
TextView dialog_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_package_confirmation);

        dialog_price = findViewById(R.id.dialog_price);
        confirm  = findViewById(R.id.btnConfirm);

        dialog_price.setText("24,400");

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog helper is made per click; the price passed here must be kept in
                // step with the text set on dialog_price above.
                ShowExitDialog alert = new ShowExitDialog();
                alert.showExitDialog(InternetPackageConfirmation.this,"1234 - 5678 - 9012 - 3456", "24,400");
            }
        });
    }
}
