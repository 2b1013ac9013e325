/*
 * Shows one insurer's screen on the shared activity_bimeh_sub layout. onCreate sets the title and
 * two label texts, then wires two buttons that each pass a fixed web address to openLink, which
 * opens it outside the app.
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

public class BimehDana extends AppCompatActivity {

    WebView webView;
    FileReadWriterProfile fileReadWriterProfile;
    ProfileInfo profileInfo;
    AlertDialog progress;

    boolean   isLogin = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bimeh_sub);

        ((TextView)findViewById(R.id.txt_title)).setText("بیمه دانا  -  نیرو کارت");
        ((TextView)findViewById(R.id.txt_estelaam)).setText("استعلام خسارت درمان بیمه دانا");
        ((TextView)findViewById(R.id.txt_branches)).setText("مراکز درمانی طرف قراداد بیمه دانا");


        // These ids come from the shared layout, so they carry the tejarat_no names on every
        // insurer screen that uses it.
        findViewById(R.id.btn_tejarat_no_estelam).setOnClickListener(view -> openLink("https://totalapp.dana-insurance.ir/portalmoshtarian"));

        findViewById(R.id.btn_tejarat_no_branches).setOnClickListener(view -> openLink("https://www.dana-insurance.com/MTGHDarman"));

    }
    private void openLink(String link){
        // ACTION_VIEW on the parsed URI lets the system pick an app to open it; startActivity
        // throws ActivityNotFoundException if no installed app can handle it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(browserIntent);
    }

}
