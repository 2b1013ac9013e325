/*
 * Fills the shared sub layout with this insurer's title and label texts and binds its two buttons
 * to fixed web addresses, each opened through openLink in an external app.
 */
package com.brisara.mrb.niroocard.activities.webviews.bimehwebviews;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brisara.mrb.niroocard.R;

public class BimehMelat extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bimeh_sub);

        ((TextView)findViewById(R.id.txt_title)).setText("بیمه ملت  -  نیرو کارت");
        ((TextView)findViewById(R.id.txt_estelaam)).setText("استعلام خسارت درمان بیمه ملت");
        ((TextView)findViewById(R.id.txt_branches)).setText("مراکز درمانی طرف قراداد بیمه ملت");


        // The listeners are set only in onCreate, so after a configuration change they are bound
        // again when onCreate reruns on the new views.
        findViewById(R.id.btn_tejarat_no_estelam).setOnClickListener(view -> openLink("http://apps.mellatinsurance.com/CustomerPortal"));

        findViewById(R.id.btn_tejarat_no_branches).setOnClickListener(view -> openLink("http://www.melat.ir/app/marakez-khadamat/17006/list-marakez-darmani"));

    }
    private void openLink(String link){
        // Opens the link with a bare implicit ACTION_VIEW intent; no extras or flags are added.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(browserIntent);
    }

}
