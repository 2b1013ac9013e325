/*
 * Shows the signed-in user's transactions one page at a time, fetched over HTTP. onCreate parses
 * the stored profile JSON into profileInfo, whose token every request sends, and then calls
 * getList. getList fetches the orders URL only to learn the last page's link, which getPage loads
 * and shows. getPage and both button handlers each parse a page into the shared userTransition
 * field, reverse its items, rebuild the list on the UI thread, and close the activity if the page
 * is empty. btnNext follows the page's prev link and btnPre its next link, and each button is
 * shown only while that link is non-null.
 */
package com.brisara.mrb.niroocard.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.adapters.UserTransitionAdapter;
import com.brisara.mrb.niroocard.models.ProfileInfo;
import com.brisara.mrb.niroocard.models.Transaction;
import com.brisara.mrb.niroocard.models.UserTransitionItems;
import com.brisara.mrb.niroocard.tools.FileReadWriterProfile;
import com.brisara.mrb.niroocard.tools.UrlAddress;
import com.brisara.mrb.niroocard.tools.WebRequest;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class UserTransitionActivity extends AppCompatActivity {


    FileReadWriterProfile fileReadWriterProfile;

    ArrayList<UserTransitionItems> arrayList = new ArrayList<>();

    RecyclerView recyclerViewUserTr;
    /**
     * Parsed in onCreate before getList runs, so the token is ready for the first request and
     * every later one.
     */
    ProfileInfo profileInfo;
    UserTransitionAdapter userTransitionAdapter;
    /**
     * The page most recently parsed, whichever request fetched it. The button handlers read its
     * links to choose the next URL, so they rely on a page having been loaded first.
     */
    Transaction userTransition;
    private static final String TAG = "UserTransitionActivity";
Button btnNext;
Button btnPre;
/**
 * One dialog field shared by every request: each click or load assigns a new dialog here, and the
 * callbacks dismiss whatever this holds when they run.
 */
ProgressDialog progDailog;
public static JSONObject temp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_transition);
        recyclerViewUserTr = findViewById(R.id.recyclerViewUserTr);
        fileReadWriterProfile = new FileReadWriterProfile();
        btnNext = findViewById(R.id.btnNext);
        btnPre=findViewById(R.id.btnPre);
        Gson gson = new Gson();
        // The profile is stored as JSON text and turned into a ProfileInfo by Gson on the next
        // line.
        String content = fileReadWriterProfile.Read(getApplicationContext());

        profileInfo = gson.fromJson(content, ProfileInfo.class);
        recyclerViewUserTr.setLayoutManager(new LinearLayoutManager(this));
        // Follows the prev link, not the next one, which matches the visibility rule below that
        // shows this button only when getPrev() is non-null.
        btnNext.setOnClickListener(v -> {
            // The last argument makes the dialog cancelable, but setCancelable(false) on the next
            // line overrides it, so the user cannot close it while the request runs.
            progDailog = ProgressDialog.show(UserTransitionActivity.this, "", "درحال دریافت اطلاعات...", true,true);
            progDailog.setCancelable(false);
            progDailog.show();
            WebRequest request = new WebRequest("GET", userTransition.links.prev, new WebRequest.RequestResult() {
                @Override
                public void Result(WebRequest.ResponseData response) {
                    try {
                        // Dismissed before the status check so the dialog closes on failure too; a
                        // non-2xx answer leaves the current list and buttons unchanged.
                        progDailog.dismiss();

                        // Integer division makes code()/100 equal 2 for any status from 200 to
                        // 299, for example 204/100 = 2 while 301/100 = 3.
                        if (response != null && response.Response.code() / 100 == 2 && response.Response.isSuccessful()) {
                            progDailog.dismiss();
                            Log.e("resfsdf", response.GetText());


                            Gson gson = new Gson();
                            userTransition = gson.fromJson(response.GetText(), Transaction.class);

                            // Reverses the page's items in place, so the list shows them in the
                            // opposite order to the response.
                            Collections.reverse(userTransition.data);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A fresh layout manager and a fresh adapter are built for
                                    // each page instead of updating the existing adapter's data.
                                    LinearLayoutManager llm = new LinearLayoutManager(UserTransitionActivity.this);
                                    llm.setOrientation(RecyclerView.VERTICAL);
                                    recyclerViewUserTr.setLayoutManager(llm);


                                    UserTransitionAdapter pageAdapter = new UserTransitionAdapter(UserTransitionActivity.this, userTransition);
                                    recyclerViewUserTr.setAdapter(pageAdapter);
                                    // Each button's visibility follows the link it uses, so a
                                    // button is never shown without a URL to fetch.
                                    if (userTransition.getLinks().getPrev() != null) {
                                        btnNext.setVisibility(View.VISIBLE);
                                    } else {
                                        btnNext.setVisibility(View.GONE);
                                    }
                                    if (userTransition.getLinks().getNext() != null) {
                                        btnPre.setVisibility(View.VISIBLE);
                                    } else {
                                        btnPre.setVisibility(View.GONE);
                                    }


                                }
                            });
                            // Runs right after posting the UI update. An empty page shows a toast
                            // and closes the activity, and a null data list throws here and is
                            // only printed.
                            try {
                                if (userTransition.getData().size()==0){
                                    Toast.makeText(UserTransitionActivity.this,"تراکنشی برای نمایش وجود ندارد",Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        // Catches parse errors and null fields in the response and only logs them;
                        // the dialog has already been closed above.
                        Log.e("adasdasd",e.getLocalizedMessage());
                    }


                }

            });
            // Every request carries the profile token as its Authorization header, so profileInfo
            // must be parsed before any request is built.
            request.Header.put("Authorization", profileInfo.getToken());
            request.TrustEverySSL = false;
            // Sends the request; the outcome comes back through the Result callback above, not as
            // a return value.
            request.Run();

        });

        // Mirrors btnNext, but follows the next link and is shown only while getNext() is
        // non-null.
        btnPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progDailog = ProgressDialog.show(UserTransitionActivity.this, "", "درحال دریافت اطلاعات...", true,true);
                progDailog.setCancelable(false);
                progDailog.show();
                // Reads userTransition.links.next from the page currently shown, so repeated
                // clicks move one page at a time from there.
                WebRequest request = new WebRequest("GET", userTransition.links.next, new WebRequest.RequestResult() {
                    @Override
                    public void Result(WebRequest.ResponseData response) {
                        try {
                            progDailog.dismiss();

                            if (response != null && response.Response.code() / 100 == 2 && response.Response.isSuccessful()) {
                                progDailog.dismiss();
                                Log.e("resfsdf", response.GetText());


                                Gson gson = new Gson();
                                userTransition = gson.fromJson(response.GetText(), Transaction.class);

                                Collections.reverse(userTransition.data);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LinearLayoutManager llm = new LinearLayoutManager(UserTransitionActivity.this);
                                        llm.setOrientation(RecyclerView.VERTICAL);
                                        recyclerViewUserTr.setLayoutManager(llm);


                                        UserTransitionAdapter pageAdapter = new UserTransitionAdapter(UserTransitionActivity.this, userTransition);
                                        recyclerViewUserTr.setAdapter(pageAdapter);
                                        if (userTransition.getLinks().getPrev() != null) {
                                            btnNext.setVisibility(View.VISIBLE);
                                        } else {
                                            btnNext.setVisibility(View.GONE);
                                        }
                                        if (userTransition.getLinks().getNext() != null) {
                                            btnPre.setVisibility(View.VISIBLE);
                                        } else {
                                            btnPre.setVisibility(View.GONE);
                                        }


                                    }
                                });
                                try {
                                    if (userTransition.getData().size()==0){
                                        Toast.makeText(UserTransitionActivity.this,"تراکنشی برای نمایش وجود ندارد",Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }



                            }

                        } catch (Exception e) {
                            Log.e("adasdasd",e.getLocalizedMessage());
                        }


                    }

                });
                request.Header.put("Authorization", profileInfo.getToken());
                request.TrustEverySSL = false;
                request.Run();

            }
        });

        getList();
    }

    // Loads the first page only to find the link to the last page, which is then shown
    private void getList() {
        // This dialog stays open across both requests and is closed in getPage once the last
        // page answers, or here when the first page fails.
        progDailog = ProgressDialog.show(this, "", "درحال دریافت اطلاعات...", true,true);
        // The last argument to show() makes the dialog cancelable, but this call overrides that,
        // so the dialog stays open until a callback dismisses it.
        progDailog.setCancelable(false);
        progDailog.show();

        // Fetches the first page of orders. Its items are parsed but never shown, and only its
        // links are used.
        WebRequest request = new WebRequest("GET", UrlAddress.Orders, new WebRequest.RequestResult() {
            @Override
            public void Result(WebRequest.ResponseData response) {
                try {
                    if (response != null && response.Response.code() / 100 == 2 && response.Response.isSuccessful()) {
                        Log.e("resfsdf", response.GetText());
                        Gson gson = new Gson();
                        userTransition = gson.fromJson(response.GetText(), Transaction.class);
                        // The first page stays in userTransition until getPage's response replaces
                        // it.
                        getPage(userTransition.links.last);
                    } else {
                        progDailog.dismiss();
                    }

                } catch (Exception e) {
                    progDailog.dismiss();
                    Log.e("adasdasd",e.getLocalizedMessage());
                }


            }

        });
        request.Header.put("Authorization", profileInfo.getToken());
        request.TrustEverySSL = false;
        request.Run();
    }

    /**
     * Shows the page at url with the same steps the button handlers use: parse, reverse, rebuild
     * the adapter, set button visibility, and close on an empty page.
     */
    private void getPage(String url) {
        WebRequest request = new WebRequest("GET", url, new WebRequest.RequestResult() {
            @Override
            public void Result(WebRequest.ResponseData response) {
                try {
                    // The dialog from getList is closed here on any answer, failed or not.
                    progDailog.dismiss();
                    if (response != null && response.Response.code() / 100 == 2 && response.Response.isSuccessful()) {
                        Log.e("resfsdf", response.GetText());
                        Gson gson = new Gson();
                        userTransition = gson.fromJson(response.GetText(), Transaction.class);

                        // The same in-place reversal as in the button handlers, so every page
                        // shown is ordered the same way.
                        Collections.reverse(userTransition.data);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LinearLayoutManager llm = new LinearLayoutManager(UserTransitionActivity.this);
                                llm.setOrientation(RecyclerView.VERTICAL);
                                recyclerViewUserTr.setLayoutManager(llm);


                                // Passes the whole Transaction to the adapter, not just its data
                                // list.
                                UserTransitionAdapter pageAdapter = new UserTransitionAdapter(UserTransitionActivity.this, userTransition);
                                recyclerViewUserTr.setAdapter(pageAdapter);
                                if (userTransition.getLinks().getPrev() != null) {
                                    btnNext.setVisibility(View.VISIBLE);
                                } else {
                                    btnNext.setVisibility(View.GONE);
                                }
                                if (userTransition.getLinks().getNext() != null) {
                                    btnPre.setVisibility(View.VISIBLE);
                                } else {
                                    btnPre.setVisibility(View.GONE);
                                }


                            }
                        });
                        try {
                            // If the last page has no items, there is nothing to page through, so
                            // the activity closes after the toast.
                            if (userTransition.getData().size()==0){
                                Toast.makeText(UserTransitionActivity.this,"تراکنشی برای نمایش وجود ندارد",Toast.LENGTH_SHORT).show();
                            finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    Log.e("adasdasd",e.getLocalizedMessage());
                }


            }

        });
        // Uses the same token header as getList.
        request.Header.put("Authorization", profileInfo.getToken());
        request.TrustEverySSL = false;
        request.Run();
    }

    @Override
    protected void onDestroy() {
        // getList always assigns progDailog at the end of onCreate, so a dialog object exists by
        // the time the activity is destroyed.
        progDailog.dismiss();
        super.onDestroy();
    }
}
