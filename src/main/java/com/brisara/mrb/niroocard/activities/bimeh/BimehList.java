/*
 * Menu screen of five insurance entries, each wired to start its own web-view activity when
 * clicked. The activities are launched on top of this one, so pressing back returns to the list.
 */
package com.brisara.mrb.niroocard.activities.bimeh;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.activities.webviews.bimehwebviews.BimehDana;
import com.brisara.mrb.niroocard.activities.webviews.bimehwebviews.BimehIran;
import com.brisara.mrb.niroocard.activities.webviews.bimehwebviews.BimehMelat;
import com.brisara.mrb.niroocard.activities.webviews.bimehwebviews.BimehSina;
import com.brisara.mrb.niroocard.activities.webviews.bimehwebviews.BimehTejaratNo;

public class BimehList extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bimeh_list);
        // Each listener builds an explicit Intent for one activity class; the view IDs must exist
        // in activity_bimeh_list or findViewById returns null here.
        findViewById(R.id.bimehtejaratno).setOnClickListener(view -> {
            Intent intent = new Intent(this, BimehTejaratNo.class);
            startActivity(intent);
        });

        findViewById(R.id.bimehdarmandana).setOnClickListener(view -> {
            Intent intent = new Intent(this, BimehDana.class);
            startActivity(intent);
        });

        findViewById(R.id.bimehsina).setOnClickListener(view -> {
            Intent intent = new Intent(this, BimehSina.class);
            startActivity(intent);
        });

        findViewById(R.id.bimehmelat).setOnClickListener(view -> {
            Intent intent = new Intent(this, BimehMelat.class);
            startActivity(intent);
        });

        findViewById(R.id.bimehIran).setOnClickListener(view -> {
            Intent intent = new Intent(this, BimehIran.class);
            startActivity(intent);
        });

    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it, such as a browser; startActivity
     * throws ActivityNotFoundException if no app can open it.
     */
    private void openLink(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }
}
