/*
 * Opens the wallet section. It inflates its layout and wires a single button that starts
 * WalletFeaturesActivity on top of this screen.
 */
package com.brisara.mrb.niroocard.activities.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.brisara.mrb.niroocard.R;

public class WalletActivity extends AppCompatActivity {

    Button btnRegistr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        btnRegistr=findViewById(R.id.btnRegistr);
        // The intent carries no extras or flags, so the features screen starts with fresh state
        // and this activity stays below it on the back stack.
        btnRegistr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WalletActivity.this,WalletFeaturesActivity.class);
                startActivity(intent);
            }
        });


    }
}
