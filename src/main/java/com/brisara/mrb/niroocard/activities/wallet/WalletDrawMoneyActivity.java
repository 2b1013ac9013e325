/*
 * Displays the draw-money layout and holds no state; WalletFeaturesActivity opens it from its draw
 * button on every tap after the first.
 */
package com.brisara.mrb.niroocard.activities.wallet;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brisara.mrb.niroocard.R;

public class WalletDrawMoneyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_draw_money);
    }
}
