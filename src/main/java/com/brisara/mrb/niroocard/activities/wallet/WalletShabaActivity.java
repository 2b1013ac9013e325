/*
 * Displays the Shaba layout only; WalletFeaturesActivity opens it on the first draw-money tap of
 * each of its instances.
 */
package com.brisara.mrb.niroocard.activities.wallet;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brisara.mrb.niroocard.R;

public class WalletShabaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_shaba);
    }
}
