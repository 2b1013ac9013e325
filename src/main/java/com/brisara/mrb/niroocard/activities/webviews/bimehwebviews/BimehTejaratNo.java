/*
 * Sets the shared sub layout's title and labels for this insurer and binds its two buttons to
 * openLink, which hands a fixed address to whatever app handles web links.
 */
package com.brisara.mrb.niroocard.activities.webviews.bimehwebviews;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brisara.mrb.niroocard.R;

public class BimehTejaratNo extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bimeh_sub);

        ((TextView)findViewById(R.id.txt_title)).setText("بیمه تجارت نو  -  نیرو کارت");
        ((TextView)findViewById(R.id.txt_estelaam)).setText("استعلام خسارت درمان بیمه تجارت نو");
        ((TextView)findViewById(R.id.txt_branches)).setText("مراکز درمانی طرف قراداد بیمه تجارت نو");


        // This is the same address that BimehTejarat loads in its embedded WebView, but here it
        // opens outside the app.
        findViewById(R.id.btn_tejarat_no_estelam).setOnClickListener(view -> openLink("https://eservices.tejaratinsurance.com/BimeSiteMvc/Dr/BimeshodeDmgEstelam/BimeshodeDmgEstelam"));

        findViewById(R.id.btn_tejarat_no_branches).setOnClickListener(view -> openLink("https://portal.tejaratinsurance.com/MedicalCenter/Show"));

    }
    private void openLink(String link){
        // The implicit view intent has no chooser, so a default browser, if one is set, opens the
        // link directly.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(browserIntent);
    }

}
