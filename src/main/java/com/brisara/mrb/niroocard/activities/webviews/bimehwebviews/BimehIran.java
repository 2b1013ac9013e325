/*
 * Follows the same pattern as the other screens built on the sub layout: fixed texts for the title
 * and labels, and two buttons whose taps hand hard-coded addresses to openLink for an outside
 * browser.
 */
package com.brisara.mrb.niroocard.activities.webviews.bimehwebviews;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brisara.mrb.niroocard.R;

public class BimehIran extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bimeh_sub);

        ((TextView)findViewById(R.id.txt_title)).setText("بیمه ایران  -  نیرو کارت");
        ((TextView)findViewById(R.id.txt_estelaam)).setText("استعلام خسارت درمان بیمه ایران");
        ((TextView)findViewById(R.id.txt_branches)).setText("مراکز درمانی طرف قراداد بیمه ایران");


        // Each listener captures its own constant address, and openLink runs again on every tap,
        // so repeated taps launch repeated intents.
        findViewById(R.id.btn_tejarat_no_estelam).setOnClickListener(view -> openLink("http://health-insured.iraninsurance.ir/search-insured-person-flow?execution=e1s1"));

        findViewById(R.id.btn_tejarat_no_branches).setOnClickListener(view -> openLink("http://hcpinformation.iraninsurance.ir/hcp-info-details-flow?execution=e2s1"));

    }
    private void openLink(String link){
        // Uri.parse does not validate the string; the intent resolver decides which app, if any,
        // opens it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(browserIntent);
    }

}
