/*
 * Menu screen that reads a username, a password and a customer club link from the launching Intent
 * and stores the credentials on the shared CardApi instance. It then binds nine tiles from
 * activity_menu to click listeners. Each tile starts its own activity, and only the customer club
 * tile forwards data, passing the stored link under the url extra. If reading an extra throws,
 * finishActivity returns RESULT_CANCELED with a reason under msg.
 */
package com.telnono.lib.mbl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.telnono.lib.mbl.activities.BalanceActivity;
import com.telnono.lib.mbl.activities.BlockCardActivity;
import com.telnono.lib.mbl.activities.ChangePinActivity;
import com.telnono.lib.mbl.activities.ChargeActivity;
import com.telnono.lib.mbl.activities.CustomerClubActivity;
import com.telnono.lib.mbl.activities.ExtendCardActivity;
import com.telnono.lib.mbl.activities.IbanInquiryActivity;
import com.telnono.lib.mbl.activities.IntroActivity;
import com.telnono.lib.mbl.activities.TurnoverActivity;
import com.telnono.lib.mbl.api.CardApi;

public class MenuActivity extends AppCompatActivity {
    private LinearLayout balance, turnover, changePin, extendCard, blockCard,
            intro, chargeCard, cClub, ibanInquiry;
    private String username, password, ccLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // getSupportActionBar returns null when the theme has no action bar; the catch absorbs the
        // resulting NullPointerException so the screen still opens.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = getIntent();
        try {
            // A missing extra yields null without throwing, so these catch blocks run only on an
            // actual exception, and an absent key just leaves the field null.
            username = intent.getStringExtra("username");
        } catch (Exception e) {
            e.printStackTrace();
            // finish only schedules the activity to close, so onCreate carries on past this call
            // and still sets the credentials and listeners.
            finishActivity("invalid username");
        }
        try {
            password = intent.getStringExtra("password");
        } catch (Exception e) {
            e.printStackTrace();
            finishActivity("invalid password");
        }
        try {
            ccLink = intent.getStringExtra("customerClub");
        } catch (Exception e) {
            e.printStackTrace();
            finishActivity("invalid link");
        }
        // This runs before any listener is attached, so the credentials are already set by the
        // time a tile can first be tapped.
        CardApi.getInstance(this).setCredentials(username, password);
        // Inside the anonymous listeners, this refers to the listener, so the activity is captured
        // here to serve as the Intent context.
        final MenuActivity activity = this;
        balance = findViewById(R.id.balanceBtn);
        turnover = findViewById(R.id.turnoverBtn);
        changePin = findViewById(R.id.changePinBtn);
        extendCard = findViewById(R.id.refreshBtn);
        blockCard = findViewById(R.id.blockCardBtn);
        intro = findViewById(R.id.introductionBtn);
        chargeCard = findViewById(R.id.chargeBtn);
        cClub = findViewById(R.id.customerClubBtn);
        ibanInquiry = findViewById(R.id.creatIbanBtn);
        // Tiles other than the customer club start their activity with no extras.
        balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BalanceActivity.class);
                startActivity(intent);
            }
        });

        changePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ChangePinActivity.class);
                startActivity(intent);
            }
        });
        blockCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BlockCardActivity.class);
                startActivity(intent);
            }
        });
        intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, IntroActivity.class);
                startActivity(intent);
            }
        });
        extendCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ExtendCardActivity.class);
                startActivity(intent);
            }
        });
        turnover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TurnoverActivity.class);
                startActivity(intent);
            }
        });
        chargeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ChargeActivity.class);
                startActivity(intent);
            }
        });
        cClub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CustomerClubActivity.class);
                // ccLink is passed on as it was read, so a launch without the customerClub extra
                // forwards null.
                intent.putExtra("url", ccLink);
                startActivity(intent);
            }
        });
        ibanInquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, IbanInquiryActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * A caller that started this screen with startActivityForResult receives RESULT_CANCELED and
     * can read the reason, for example invalid password, from the msg extra.
     */
    public void finishActivity(String message) {
        Intent intent = new Intent();
        intent.putExtra("msg", message);
        setResult(RESULT_CANCELED, intent);
        finish();
    }


}
