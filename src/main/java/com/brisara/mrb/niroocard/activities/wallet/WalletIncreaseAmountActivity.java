/*
 * Displays the increase-amount layout only, with no state or listeners; the increase button of
 * WalletFeaturesActivity opens it.
 */
package com.brisara.mrb.niroocard.activities.wallet;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brisara.mrb.niroocard.R;

public class WalletIncreaseAmountActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_increase_amount);
    }
}
