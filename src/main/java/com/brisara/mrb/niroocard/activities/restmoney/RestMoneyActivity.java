/*
 * Form screen that collects a card number, a second password, the expiry month and year, and CVV2.
 * The request button only shows a fixed toast message. The confirm button starts RestMoneyResult
 * without passing any field values. Text watchers format the card number and hide the keyboard
 * once the card number, month or year field reaches its full length.
 */
package com.brisara.mrb.niroocard.activities.restmoney;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.tools.CardNumberFormatText;

public class RestMoneyActivity extends AppCompatActivity {

    private static final String TAG = "RestMoneyActivity";
    EditText cardNumber,secondNetPass,expireYear,expireMonth,ccv2;
    Button requestExpirablePass,confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest_money);

        cardNumber=findViewById(R.id.cardNumber);
        secondNetPass=findViewById(R.id.secondNetPass);
        expireYear=findViewById(R.id.expireYear);
        expireMonth=findViewById(R.id.expireMonth);
        ccv2=findViewById(R.id.ccv2);

        requestExpirablePass=findViewById(R.id.requestExpirablePass);
        requestExpirablePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a fixed message for a long duration; this handler sends or requests
                // nothing.
                Toast.makeText(RestMoneyActivity.this.getApplicationContext(),"\u0631\u0645\u0632 \u062f\u0648\u0645 \u067e\u0648\u06cc\u0627 \u0634\u0645\u0627 \u062a\u0627 \u0686\u0646\u062f \u0644\u062d\u0638\u0647 \u062f\u06cc\u06af\u0631 \u0627\u0631\u0633\u0627\u0644 \u062e\u0648\u0627\u0647\u062f \u0634\u062f",Toast.LENGTH_LONG).show();
            }
        });

        confirm=findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are added, so the result screen receives none of the form data.
                startActivity(new Intent(RestMoneyActivity.this.getApplicationContext(), RestMoneyResult.class));
            }
        });

        // Runs after the field lookups above, because the listeners it adds dereference
        // cardNumber, expireMonth and expireYear.
        initViews();
    }

    private void initViews() {
        // Both watchers are attached to the same field. The formatter is registered first, so its
        // callbacks run before the length-checking watcher's callbacks for each edit.
        cardNumber.addTextChangedListener(new CardNumberFormatText());
        cardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyboard is hidden only when the field holds exactly 19 characters; any
                // other length leaves it unchanged.
                if (cardNumber.getText().length() == 19) {
                    closeSoftKeyboard();
                }
                // Logs the current length on every change, whether or not the keyboard was hidden.
                Log.d(TAG, "afterTextChanged: hostLenth " + cardNumber.getText().length());
            }
        });


        expireMonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is tested, not the value. Typing "0" and then "7" hides the
                // keyboard after the "7", and deleting back to one character does not bring it
                // back.
                if (expireMonth.getText().length() == 2) {
                    closeSoftKeyboard();
                }
                Log.d(TAG, "afterTextChanged: hostLenth " + expireMonth.getText().length());
            }
        });
        expireYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the same two-character rule as the month field: the keyboard hides when the
                // second digit is typed.
                if (expireYear.getText().length() == 2) {
                    closeSoftKeyboard();
                }
                Log.d(TAG, "afterTextChanged: hostLenth " + expireYear.getText().length());
            }
        });
    }

    /**
     * Hides the keyboard from this screen's window; a keyboard already hidden stays hidden.
     */
    private void closeSoftKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The decor view's window token covers the whole window, so this works whichever field has
        // focus. The flags value of 0 means no extra hide conditions.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
