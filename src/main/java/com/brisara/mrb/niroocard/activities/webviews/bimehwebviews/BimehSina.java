/*
 * Sets the shared sub layout's title and two labels to this insurer's texts, and makes each of the
 * two buttons open a fixed address in an external browser through openLink.
 */
package com.brisara.mrb.niroocard.activities.webviews.bimehwebviews;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.models.ProfileInfo;
import com.brisara.mrb.niroocard.tools.FileReadWriterProfile;

public class BimehSina extends AppCompatActivity {

    WebView webView;
    FileReadWriterProfile fileReadWriterProfile;
    ProfileInfo profileInfo;
    AlertDialog progress;

    boolean   isLogin = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the findViewById calls, which look up views in this layout; called
        // earlier they would return null and the casts' setText would throw.
        setContentView(R.layout.activity_bimeh_sub);

        ((TextView)findViewById(R.id.txt_title)).setText("بیمه سینا  -  نیرو کارت");
        ((TextView)findViewById(R.id.txt_estelaam)).setText("استعلام خسارت درمان بیمه سینا");
        ((TextView)findViewById(R.id.txt_branches)).setText("مراکز درمانی طرف قراداد بیمه سینا");


        // Each lambda ignores the clicked view and only forwards its own constant address.
        findViewById(R.id.btn_tejarat_no_estelam).setOnClickListener(view -> openLink("https://eit.sinainsurance.com/BimeSiteMvc/Dr/BimeshodeDmgEstelam/BimeshodeDmgEstelam"));

        findViewById(R.id.btn_tejarat_no_branches).setOnClickListener(view -> openLink("https://www.sinainsurance.com/index.php?module=pmk&page_id=1524"));

    }
    private void openLink(String link){
        // startActivity resolves the implicit intent and throws ActivityNotFoundException when no
        // app matches it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(browserIntent);
    }

}
