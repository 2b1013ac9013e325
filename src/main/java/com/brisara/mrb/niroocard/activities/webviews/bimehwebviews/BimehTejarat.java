/*
 * Loads one fixed insurer page inside the activity's own WebView instead of handing it to a
 * browser. onCreate parses the stored profile JSON into ProfileInfo with Gson, shows a SpotsDialog
 * spinner, configures the WebView and attaches a client, and only then calls loadUrl. The client
 * dismisses the spinner when a page finishes and shows a toast on load errors.
 */
package com.brisara.mrb.niroocard.activities.webviews.bimehwebviews;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.models.ProfileInfo;
import com.brisara.mrb.niroocard.tools.FileReadWriterProfile;

import dmax.dialog.SpotsDialog;

public class BimehTejarat extends AppCompatActivity {

    WebView webView;
    FileReadWriterProfile fileReadWriterProfile;
    ProfileInfo profileInfo;
    AlertDialog progress;

    boolean   isLogin = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bimeh_tejarat);
        fileReadWriterProfile = new FileReadWriterProfile();

        profileInfo = new Gson().fromJson(fileReadWriterProfile.Read(this), ProfileInfo.class);

        webView = findViewById(R.id.webview);


        // The spinner is shown before loadUrl so it covers the first load; onPageFinished is what
        // dismisses it.
        progress = new SpotsDialog(this, R.style.Custom);
        progress.show();

        webView.getSettings().setJavaScriptEnabled(true);
        // A scale of 1 combined with overview mode and a wide viewport zooms the page out so its
        // full width fits the screen.
        webView.setInitialScale(1);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // The client has to be set before loadUrl so that the first page's finish and error
        // callbacks reach it.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, final String url) {
                if(!isLogin) {
                    super.onPageFinished(webView, url);

                    Log.e("tetst", webView.getUrl());
                    FileReadWriterProfile fileReadWriterProfile = new FileReadWriterProfile();
                    ProfileInfo profileInfo = new ProfileInfo();
                    profileInfo = new Gson().fromJson(fileReadWriterProfile.Read(BimehTejarat.this), ProfileInfo.class);
                }
                // Runs on every finished page, redirects included; dismissing a dialog that is
                // already hidden has no effect.
                progress.dismiss();

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The toast text is a fixed prefix followed by the WebView's error description;
                // the spinner is left for onPageFinished to close.
                Toast.makeText(getApplicationContext(), "خطا در بارگذاری!" + description, Toast.LENGTH_SHORT).show();
            }
        });
        //load web page
        webView.loadUrl("https://eservices.tejaratinsurance.com/BimeSiteMvc/Dr/BimeshodeDmgEstelam/BimeshodeDmgEstelam");
    }

}
