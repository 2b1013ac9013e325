/*
 * Hub screen of the wallet: it binds four buttons and one text view from its layout and maps each
 * to a dialog or a navigation. Three buttons open the turnover, transfer and increase screens
 * directly, and the text view shows a fixed message through ShowDialog. The draw button goes
 * through the isSignUpForShaba flag, which sends the first tap to WalletShabaActivity and later
 * taps to WalletDrawMoneyActivity. The flag lives only in this instance's field, so it is not
 * saved and is true again whenever the activity is created anew.
 */
package com.brisara.mrb.niroocard.activities.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.dialogs.ShowDialog;

public class WalletFeaturesActivity extends AppCompatActivity {

    Button drawMoney, transferMoney, turnovers,increaseMoney;
    TextView otherWallets;
    /**
     * Boxed Boolean, true at construction; only the draw-money listener below reads or clears it.
     */
    Boolean isSignUpForShaba = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_features);

        otherWallets=findViewById(R.id.otherWallets);

        increaseMoney=findViewById(R.id.increaseMoney);
        turnovers=findViewById(R.id.turnovers);
        drawMoney=findViewById(R.id.drawMoney);
        transferMoney=findViewById(R.id.transferMoney);

        // A single ShowDialog is shared by the listeners; it is final so the anonymous listener
        // can capture it.
        final ShowDialog alert=new ShowDialog();

        otherWallets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.showDialog(WalletFeaturesActivity.this,"کیف پول دیگری موجود نمی باشد");
            }
        });

        turnovers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WalletFeaturesActivity.this, WalletTurnoverActivity.class);
                startActivity(intent);
            }
        });

        transferMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WalletFeaturesActivity.this, WalletTransferMoneyActivity.class);
                startActivity(intent);
            }
        });

        increaseMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(WalletFeaturesActivity.this, WalletIncreaseAmountActivity.class);
                startActivity(intent);
            }
        });

        drawMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The flag is cleared before navigating, so on return the same button opens
                // WalletDrawMoneyActivity. For example, tap 1 goes to WalletShabaActivity, and
                // taps 2, 3 and later go to draw money.
                if (isSignUpForShaba){
                    isSignUpForShaba=false;
                    Intent intent = new Intent(WalletFeaturesActivity.this, WalletShabaActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(WalletFeaturesActivity.this, WalletDrawMoneyActivity.class);
                    startActivity(intent);
                }


            }
        });


    }
}
