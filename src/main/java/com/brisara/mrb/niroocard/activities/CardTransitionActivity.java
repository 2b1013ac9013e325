/*
 * Builds a card-to-card transfer form. It has an amount field that regroups its digits with commas
 * as the user types, and two auto-complete fields that suggest card numbers from the card_numbers
 * string array. Below them is a horizontal row of ten bank logos. onCreate must call SetViews
 * first, because SetViews sets the layout and finds money, which initViews then needs. The search
 * button opens ConfirmationActivity with the host card text and the amount as shown, commas
 * included.
 */
package com.brisara.mrb.niroocard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.adapters.CardTransitionItemsAdapter;
import com.brisara.mrb.niroocard.models.BankCircleList;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CardTransitionActivity extends AppCompatActivity {
    private static final String TAG = "CardTransitionActivity";
    EditText money, describtion, hostCN, destinationCN;
    AutoCompleteTextView host, destination;
    Button searchFor;
    /**
     * Filled once by getImages; its order is the left-to-right order of the logos.
     */
    private ArrayList<BankCircleList> bankCircleLists = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SetViews();
        initViews();
        getImages();

        String[] hostAndDestinationCardNumbers = getResources().getStringArray(R.array.card_numbers);

        host = findViewById(R.id.hostAutoComplete);
        destination = findViewById(R.id.destinationAutoComplete);
        searchFor=findViewById(R.id.searchfor);

        // One adapter serves both fields, so they offer the same suggestions; each row uses
        // c2c_drop_down_list_items with its text in text_view_list_item.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.c2c_drop_down_list_items, R.id.text_view_list_item, hostAndDestinationCardNumbers);

        host.setAdapter(adapter);
        destination.setAdapter(adapter);

        searchFor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent=new Intent(getApplicationContext(),ConfirmationActivity.class);
                // Only the host text and the amount are passed as extras; the amount keeps its
                // grouping, e.g. "1,500,000".
                intent.putExtra("host",host.getText().toString());
                intent.putExtra("price",money.getText().toString());
                startActivity(intent);

            }

        });

    }

    private void getImages() {
        Log.d(TAG, "initImageBitmaps: preparing bitmaps.");

        bankCircleLists.add(new BankCircleList(R.drawable.meli));
        bankCircleLists.add(new BankCircleList(R.drawable.melat));
        bankCircleLists.add(new BankCircleList(R.drawable.tejarat));
        bankCircleLists.add(new BankCircleList(R.drawable.parsian));
        bankCircleLists.add(new BankCircleList(R.drawable.sepah));
        bankCircleLists.add(new BankCircleList(R.drawable.eghtesade_novin));
        bankCircleLists.add(new BankCircleList(R.drawable.maskan));
        bankCircleLists.add(new BankCircleList(R.drawable.saderat));
        bankCircleLists.add(new BankCircleList(R.drawable.keshavarzi));
        bankCircleLists.add(new BankCircleList(R.drawable.ansar));

        // Runs after the list is filled, so the adapter is created with all ten logos.
        initRecyclerView();
    }

    private void initRecyclerView() {
        Log.d(TAG, "initRecyclerView: init recyclerview");

        // HORIZONTAL with reverseLayout false lays the logos out in list order along one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        RecyclerView recyclerView = findViewById(R.id.recyclerViewCT);
        recyclerView.setLayoutManager(layoutManager);
        CardTransitionItemsAdapter adapter = new CardTransitionItemsAdapter(this, bankCircleLists);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Must run before initViews: setContentView has to come before findViewById, and money must be
     * found before a watcher is added to it.
     */
    private void SetViews()
    {
        setContentView(R.layout.activity_card_transition);
        money=findViewById(R.id.money);
        describtion=findViewById(R.id.describtion);

    }
    private void initViews()
    {

        // set money edittext
        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // removing textChange Listener
                money.removeTextChangedListener(this);
                // get current string
                try {
                    // Typing a digit after "1,234" gives "1,2345", which is stripped to "12345"
                    // and shown as "12,345".
                    String originalString = s.toString();
                    // remove comma what ever comma already exist.
                    if(originalString.contains(",")){
                        originalString = originalString.replaceAll(",","");
                    }

                    // An empty field, or a number larger than a long can hold (above
                    // 9223372036854775807), throws NumberFormatException; the text is then left as
                    // typed, and the listener is still re-added.
                    Long longval = Long.parseLong(originalString);
                    // Locale.US makes the separator a comma and the digits ASCII whatever the
                    // device locale; the pattern groups by three for any length.
                    DecimalFormat formatter = (DecimalFormat)NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("#,###,###,###");
                    String formattedString = formatter.format(longval);
                    // set formatted string
                    money.setText(formattedString);
                    // setText resets the cursor, so it is moved back to the end for further
                    // typing.
                    money.setSelection(money.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }



                // adding text change listener again
                money.addTextChangedListener(this);
            }
        });

    }

    /**
     * toggleSoftInput hides the keyboard when it is showing and shows it when it is hidden.
     */
    private void closeSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }


}
