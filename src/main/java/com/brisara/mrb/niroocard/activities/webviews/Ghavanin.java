/*
 * Displays a page at a fixed path under UrlAddress.BaseUrl in a WebView with JavaScript enabled
 * and the content scaled to fit the screen width. A SpotsDialog covers the view from onCreate
 * until onPageFinished, and load errors appear as a toast carrying the WebView's description. The
 * stored profile is parsed with Gson once in onCreate and again on each page finish while isLogin
 * is false.
 */
package com.brisara.mrb.niroocard.activities.webviews;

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
import com.brisara.mrb.niroocard.tools.UrlAddress;

import dmax.dialog.SpotsDialog;

public class Ghavanin extends AppCompatActivity {

    WebView webView;
    AlertDialog progress;
    boolean isLogin = false;
    ProfileInfo profileInfo;
    FileReadWriterProfile fileReadWriterProfile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ghavanin);

        fileReadWriterProfile = new FileReadWriterProfile();
        // Gson yields null here if the profile read returns null or empty text.
        profileInfo = new Gson().fromJson(fileReadWriterProfile.Read(this), ProfileInfo.class);

        webView = findViewById(R.id.webview);
        progress = new SpotsDialog(this, R.style.Custom);
        progress.show();

        webView.getSettings().setJavaScriptEnabled(true);
        // A scale of 1 with overview mode and a wide viewport makes the page lay out at full width
        // and zoom out to fit.
        webView.setInitialScale(1);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);



        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                // Nothing in this class sets isLogin, so this block runs after every finished page
                // and reads the profile file again each time.
                if (!isLogin) {


                    super.onPageFinished(webView, url);
                    Log.e("tetst", webView.getUrl());
                    FileReadWriterProfile fileReadWriterProfile = new FileReadWriterProfile();
                    ProfileInfo profileInfo = new ProfileInfo();
                    profileInfo = new Gson().fromJson(fileReadWriterProfile.Read(Ghavanin.this), ProfileInfo.class);
                    


                }

                // Called on every page finish, not just the first, so later calls act on a dialog
                // that is already hidden.
                progress.dismiss();

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                           // Only the description is appended to the fixed message; the error code
                           // and failing URL are dropped.
                           Toast.makeText(getApplicationContext(), "خطا در بارگذاری!"+description, Toast.LENGTH_SHORT).show();


            }

        });
        // The relative path is appended with no separator, so BaseUrl must end with "/" for the
        // result to point under it.
        webView.loadUrl(UrlAddress.BaseUrl + "assets/index/Terms_and_Conditions.html");
    }
}
