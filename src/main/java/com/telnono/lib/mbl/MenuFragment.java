/*
 * Fragment form of the same menu. onCreate keeps the arguments Bundle, and onCreateView inflates
 * activity_menu and binds the nine tiles through setup. onViewCreated then reads the credentials
 * and link from the kept Bundle, stores the credentials on the shared CardApi instance and
 * attaches a click listener to each tile. That order matters, because the listeners are set on
 * fields that setup fills only after inflation. Each tile opens its own activity, and only the
 * customer club tile passes data: the link, under url.
 */
package com.telnono.lib.mbl;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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

public class MenuFragment extends Fragment {
    private LinearLayout balance, turnover, changePin, extendCard, blockCard,
            intro, chargeCard, cClub, ibanInquiry;
    /**
     * These are protected, so subclasses can read the values that fillCredentials stored.
     */
    protected String username, password, ccLink;
    /**
     * This is null when the fragment was created without arguments.
     */
    private Bundle bundle;
    View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; with true, inflate would attach it here and return the container
        // instead.
        root = inflater.inflate(R.layout.activity_menu, container, false);
        setup();
        return root;
    }

    /**
     * This reads from root, so it may run only after the inflation in onCreateView.
     */
    private void setup() {
        balance = root.findViewById(R.id.balanceBtn);
        turnover = root.findViewById(R.id.turnoverBtn);
        changePin = root.findViewById(R.id.changePinBtn);
        extendCard = root.findViewById(R.id.refreshBtn);
        blockCard = root.findViewById(R.id.blockCardBtn);
        intro = root.findViewById(R.id.introductionBtn);
        chargeCard = root.findViewById(R.id.chargeBtn);
        cClub = root.findViewById(R.id.customerClubBtn);
        ibanInquiry = root.findViewById(R.id.creatIbanBtn);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Captured here because, inside an anonymous listener, this refers to the listener, not
        // the fragment.
        final MenuFragment fragment = this;
        fillCredentials(bundle);
        // The credentials are set before the listeners below exist, so no tile can open a screen
        // before this line runs.
        CardApi.getInstance(getContext()).setCredentials(username, password);

        balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext is read when the tile is tapped, not when the listener is created.
                Intent intent = new Intent(fragment.getContext(), BalanceActivity.class);
                startActivity(intent);
            }
        });
        changePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getContext(), ChangePinActivity.class);
                startActivity(intent);
            }
        });
        blockCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getContext(), BlockCardActivity.class);
                startActivity(intent);
            }
        });
        intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getContext(), IntroActivity.class);
                startActivity(intent);
            }
        });
        extendCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getContext(), ExtendCardActivity.class);
                startActivity(intent);
            }
        });
        turnover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getContext(), TurnoverActivity.class);
                startActivity(intent);
            }
        });
        chargeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getContext(), ChargeActivity.class);
                startActivity(intent);
            }
        });
        cClub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getContext(), CustomerClubActivity.class);
                // A Bundle without customerClub leaves ccLink null, and null is what gets
                // forwarded.
                intent.putExtra("url", ccLink);
                startActivity(intent);
            }
        });
        ibanInquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(fragment.getContext(), IbanInquiryActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * This is public, so it can be called again with another Bundle to overwrite the three fields.
     * With a null Bundle, as when no arguments were set, each getString throws a
     * NullPointerException and each catch reports its own text through message. All three fields
     * then keep their previous values, which are null on first use.
     */
    public void fillCredentials(Bundle bundle) {
        try {
            username = bundle.getString("username");
        } catch (Exception e) {
            e.printStackTrace();
            message("invalid username");
        }
        try {
            password = bundle.getString("password");
        } catch (Exception e) {
            e.printStackTrace();
            message("invalid password");
        }
        try {
            ccLink = bundle.getString("customerClub");
        } catch (Exception e) {
            e.printStackTrace();
            message("invalid link");
        }
    }

    public void message(String str) {

    }
}
