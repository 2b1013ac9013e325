/*
 * Shows a web page inside the app: the address comes from the launching intent's "url" extra and
 * is loaded into the layout's WebView, and the back icon performs the normal back action.
 */
package com.telnono.lib.mbl.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.telnono.lib.mbl.R;

public class CustomerClubActivity extends AppCompatActivity {
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_club);

        try{getSupportActionBar().hide();}catch (Exception e){e.printStackTrace();}

        String url = getIntent().getStringExtra("url");

        WebView mWebView = findViewById(R.id.webview);
        mWebView.loadUrl(url);

        backButton = findViewById(R.id.backBtn);

        backButton.setOnClickListener(v -> CustomerClubActivity.this.onBackPressed());
    }
}
