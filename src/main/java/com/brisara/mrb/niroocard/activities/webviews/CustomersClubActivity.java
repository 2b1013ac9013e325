/*
 * Opens a card-club sign-in page in a WebView and logs the user in automatically with the phone
 * and password from the stored profile. On the first finished page, while isLogin is false, it
 * re-reads the profile and loads a javascript: URL that fills the page's inputs and submits its
 * first form. It then flips isLogin, so later loads, such as the one after the submit, only
 * dismiss the spinner. escapeJs keeps the credentials inside the single-quoted literals of that
 * script. The rest matches the other WebView screens: JavaScript on, fit-to-width zoom, a
 * SpotsDialog until loading finishes and a toast on errors.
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

import dmax.dialog.SpotsDialog;

public class CustomersClubActivity extends AppCompatActivity {

    WebView webView;
    AlertDialog progress;
    boolean isLogin = false;
    ProfileInfo profileInfo;
    FileReadWriterProfile fileReadWriterProfile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customers_club);

        fileReadWriterProfile = new FileReadWriterProfile();
        profileInfo = new Gson().fromJson(fileReadWriterProfile.Read(this), ProfileInfo.class);

        webView = findViewById(R.id.webview);
        progress = new SpotsDialog(this, R.style.Custom);
        // The spinner stays up through the first load and is dismissed after the credentials are
        // injected in onPageFinished.
        progress.show();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setInitialScale(1);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);



        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                if (!isLogin) {


                    super.onPageFinished(webView, url);
                    Log.e("tetst", webView.getUrl());
                    FileReadWriterProfile fileReadWriterProfile = new FileReadWriterProfile();
                    ProfileInfo profileInfo = new ProfileInfo();
                    profileInfo = new Gson().fromJson(fileReadWriterProfile.Read(CustomersClubActivity.this), ProfileInfo.class);
                    // Relies on the page's input order: index 1 gets the phone, index 2 the
                    // password and index 3 is set to true, then the first form is submitted.
                    // String.valueOf turns a null phone or password into the text null, which is
                    // then escaped like any other value.
                    webView.loadUrl("javascript:{ins=" + "document.getElementsByTagName('input');" + "ins[1].value='" + escapeJs(String.valueOf(profileInfo.getPhone())) + "';ins[2].value='" + escapeJs(String.valueOf(profileInfo.getPassword())) + "';ins[3].value=true;" + "document.getElementsByTagName('form')[0].submit();};");
                    // XOR with true turns false into true. Because the branch runs only while
                    // isLogin is false, this acts as setting it, so the injection happens once per
                    // activity instance.
                    isLogin ^= true;



                }

                progress.dismiss();

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                           Toast.makeText(getApplicationContext(), "خطا در بارگذاری!"+description, Toast.LENGTH_SHORT).show();


            }

        });
        webView.loadUrl("https://cardclub.example/signin");
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        // Backslashes are escaped first so that the backslashes added for quotes and line breaks
        // are not doubled again. For example, a'b becomes a\'b, and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public void Refresh() {


    }
}
