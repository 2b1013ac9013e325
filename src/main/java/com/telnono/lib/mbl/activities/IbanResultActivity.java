/*
 * Looks up the account holder and IBAN for a card number received in the intent and shows them, or
 * returns to IbanInquiryActivity with the error. onCreate starts CardApi.readIban at once with a
 * Label holding only the card number, and the loading overlay stays up until the CardHandler
 * callback hides it. The return button and a failed lookup both finish this screen and start a
 * fresh inquiry screen.
 */
package com.telnono.lib.mbl.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telnono.lib.callback.CardHandler;
import com.telnono.lib.mbl.R;
import com.telnono.lib.mbl.api.CardApi;
import com.telnono.lib.mbl.model.Label;
import com.telnono.lib.mbl.model.Record;

public class IbanResultActivity extends AppCompatActivity {
    TextView nameText;
    TextView familyText;
    TextView ibanText;
    private TextView errorDetailText;
    private RelativeLayout errorLayout;
    private ScrollView shebaLayout;
    private ImageView backButton;
    private FrameLayout loadingOverlay;
    private RelativeLayout returnButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.readiban_result);
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        nameText = findViewById(R.id.txt_name);
        familyText = findViewById(R.id.txt_family);
        ibanText = findViewById(R.id.Iban_txt);
        errorDetailText = findViewById(R.id.txt_error_detail);
        shebaLayout = findViewById(R.id.sheba_layout);
        loadingOverlay = findViewById(R.id.loading);
        returnButton = findViewById(R.id.returnbtn);
        errorLayout = findViewById(R.id.Error_layout);
        // A local reference to this activity, used by the anonymous listener and the callback
        // below to finish this screen and start another.
        IbanResultActivity activity = this;
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, IbanInquiryActivity.class);
                activity.finish();
                activity.startActivity(i);
            }
        });
        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        Intent panIntent = getIntent();
        Label label = new Label();
        // A missing extra leaves cardNumber null, and it is passed to readIban as it is.
        label.cardNumber = panIntent.getStringExtra("cardNumber");
        loadingOverlay.setVisibility(View.VISIBLE);
        CardApi.getInstance(this).readIban(label,new CardHandler(){

            @Override
            public void onCard(Record record, int code, String message) {
                loadingOverlay.setVisibility(View.GONE);
                // Code 0 counts as success and fills the three fields from record.contact. Any
                // other code sends message as the error extra, with status 1, to
                // IbanInquiryActivity.
                if (code == 0) {
                    familyText.setText(record.contact.familyName);
                    nameText.setText(record.contact.firstName);
                    ibanText.setText(record.contact.iban);
                } else {
                    Intent i = new Intent(activity, IbanInquiryActivity.class);
                    i.putExtra("error",message);
                    i.putExtra("status",1);
                    // This screen is finished before the inquiry screen starts, so pressing back
                    // from there does not return here.
                    activity.finish();
                    activity.startActivity(i);
                }
            }
        });
    }
}
