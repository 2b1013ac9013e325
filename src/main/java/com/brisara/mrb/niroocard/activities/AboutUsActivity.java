/*
 * Shows an about screen whose two image views open social links in an external app, and nests an
 * airport search screen. The nested activity builds a bearer token from a login fragment value in
 * getList and enqueues a Retrofit request for master airport data. It reveals its list while
 * either search field is edited, and on the search button posts the route to an availability
 * endpoint. The reply's data array is parsed into AvailableDataItems held in one reused list, and
 * a fresh adapter over that list is attached on the UI thread. The token field is shared, so
 * getList must run before post.
 */
package com.brisara.mrb.niroocard.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.adapters.AirportAdapter;
import com.brisara.mrb.niroocard.adapters.Available15DaysAdapter;
import com.brisara.mrb.niroocard.api.RetrofitAirportApi;
import com.brisara.mrb.niroocard.fragments.SecondStepLoginFragment;
import com.brisara.mrb.niroocard.models.AvailableDataItems;
import com.brisara.mrb.niroocard.models.MasterAirportData;
import com.brisara.mrb.niroocard.tools.WebRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutUsActivity extends AppCompatActivity {

    ImageView instaImg;
    ImageView telegramImg;
    /**
     * Both links are mutable fields because the click handlers may rewrite them with a scheme
     * prefix, and the rewrite lasts for later clicks.
     */
    String instagramLink = "https://www.instagram.com/";
    String telegramLink = "https://www.telegram.org/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        telegramImg = findViewById(R.id.telegramImg);
        instaImg = findViewById(R.id.instaImg);
        instaImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!instagramLink.startsWith("http://") && !instagramLink.startsWith("https://")) {
                    instagramLink = "http://" + instagramLink;
                }
                // ACTION_VIEW lets the system pick an app for the URI; startActivity throws
                // ActivityNotFoundException when nothing can handle it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(instagramLink));
                startActivity(intent);
            }
        });
        telegramImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same one-time scheme fix as the Instagram handler, applied to its own field.
                if (!telegramLink.startsWith("http://") && !telegramLink.startsWith("https://")) {
                    telegramLink = "http://" + telegramLink;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(telegramLink));
                startActivity(intent);
            }
        });
    }

    /**
     * Nested static activity that searches flights between two airports; being static, it holds no
     * reference to an AboutUsActivity instance.
     */
    public static class AirportActivity extends AppCompatActivity {
        AirportAdapter airportAdapter;
        Available15DaysAdapter available15DaysAdapter;
        RecyclerView recyclerView;
        EditText edOriginSearch, edDestinationSearch;
        Button btnSearch;
        private static final String TAG = "MainActivity";
        RecyclerView searchAirportListRecyclerview;
        /**
         * Set to Bearer plus the auth value in getList and sent as the Authorization header by
         * post.
         */
        String token;
        /**
         * Static, so the last auth value read is shared by every instance of this activity in the
         * process.
         */
        public static String getAuth;
        /**
         * Static copy of the last successful availability response body.
         */
        public static String available15DaysResponse;
        /**
         * Reused across searches: post clears and refills it, and each new adapter wraps this same
         * list.
         */
        ArrayList<AvailableDataItems> arrayList = new ArrayList<AvailableDataItems>();

        String originIatA_airport,destinationIatA_airport;


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_airport);
            // The airport list gets its layout manager and animator before getList starts loading,
            // and is hidden right after.
            recyclerView = findViewById(R.id.airportListRecyclerview);
            edOriginSearch = findViewById(R.id.edOriginSearch);
            edDestinationSearch = findViewById(R.id.edDestinationSearch);
            btnSearch = findViewById(R.id.btnSearch);
            searchAirportListRecyclerview = findViewById(R.id.searchAirportListRecyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setItemAnimator( new DefaultItemAnimator());

            // getList sets token synchronously before enqueueing its request, so a later search
            // click already has the header value.
            getList();
            // INVISIBLE keeps the list's layout space; the search button later uses GONE, which
            // removes it from layout.
            recyclerView.setVisibility(View.INVISIBLE);

            edOriginSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // lastEditedFieldId records which field was edited last; typing in either field
                    // shows the list.
                    lastEditedFieldId = edOriginSearch.getId();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            edDestinationSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    recyclerView.setVisibility(View.VISIBLE);
                    lastEditedFieldId = edDestinationSearch.getId();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recyclerView.setVisibility(View.GONE);
                    post();

                    // Each click installs a fresh LinearLayoutManager on the results list; the
                    // adapter itself is attached from post's result callback.
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    searchAirportListRecyclerview.setLayoutManager(mLayoutManager);

                }
            });



        }




        /**
         * Holds the view id of whichever search field fired onTextChanged most recently.
         */
        int lastEditedFieldId;

        /**
         * Reads the auth value from the sixth field of a newly created SecondStepLoginFragment,
         * stores the bearer token, and enqueues the airport data request, whose callbacks run
         * later.
         */
        private void getList() {

            SecondStepLoginFragment secondStepLoginFragment = new SecondStepLoginFragment();

            getAuth = secondStepLoginFragment.sixth;

            // A null auth value becomes the text Bearer null through string concatenation.
            token = "Bearer " + getAuth;
            Log.d(TAG, "token: [redacted]");
            Call<MasterAirportData> call = RetrofitAirportApi
                    .getService().getMasterAirportData(token);
            // enqueue returns at once; on Android, Retrofit delivers onResponse and onFailure on
            // the main thread, which lets onFailure show a Toast directly.
            call.enqueue(new Callback<MasterAirportData>() {
                @Override
                public void onResponse(Call<MasterAirportData> call, Response<MasterAirportData> response) {

                    // onResponse runs for every HTTP status; body() is null when the response is
                    // not successful.
                    MasterAirportData data = response.body();
                }

                @Override
                public void onFailure(Call<MasterAirportData> call, Throwable t) {

                    // onFailure covers transport and conversion errors and shows the throwable's
                    // message.
                    Toast.makeText(AirportActivity.this.getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }


        /**
         * Sends the origin and destination as a JSON POST with the bearer token; parsing and
         * display happen in the result callback.
         */
        private void post() {

            WebRequest request = new WebRequest("post", "https://api.flights.example/api/WebService/Available15Days", new WebRequest.RequestResult() {
                @Override
                public void Result(WebRequest.ResponseData response) {
                    try {
                        // Proceeds only for a non-null response with a 2xx code that Response also
                        // reports as successful; e.g. 204/100 = 2 passes, while 404/100 = 4 is
                        // skipped with no message.
                        if (response != null && response.Response.code() / 100 == 2 && response.Response.isSuccessful()) {
                            available15DaysResponse = response.GetText();
                            // The success toast includes the whole raw body.
                            Toast.makeText(AirportActivity.this, "\nورود موفق" + available15DaysResponse, Toast.LENGTH_SHORT).show();
                            Log.d("TAG", "Result:" + available15DaysResponse);


                            // Expects a top-level object holding a data array; a missing key or
                            // non-JSON body throws JSONException, handled by the catch below.
                            JSONObject jsonObject = new JSONObject(available15DaysResponse);
                            JSONArray flights = jsonObject.getJSONArray("data");
                            Log.d(TAG, "message: " + flights);

                            // Items parsed before an exception stay in arrayList; items from earlier
                            // searches are cleared first.
                            arrayList.clear();
                            for (int i = 0; i < flights.length(); i++) {
                                AvailableDataItems availableDataItems = new AvailableDataItems();

                                JSONObject flight = flights.getJSONObject(i);
                                Log.d(TAG, "temp: " + flight);
                                availableDataItems.setAirline(flight.getString("airline"));
                                // price_final and capacity are read as strings and parsed; a
                                // non-numeric value throws NumberFormatException, also caught
                                // below.
                                availableDataItems.setPriceFinal(Double.valueOf(flight.getString("price_final")));
                                availableDataItems.setDateFlight(flight.getString("date_flight"));
                                availableDataItems.setTimeFlight(flight.getString("time_flight"));
                                availableDataItems.setCapacity(Integer.valueOf(flight.getString("capacity")));
                                availableDataItems.setTypeFlight(flight.getString("type_flight"));
                                arrayList.add(availableDataItems);
                            }

                            // A new adapter is created for each successful search, over the same
                            // list instance.
                            available15DaysAdapter = new Available15DaysAdapter(getApplicationContext(), arrayList);
                            // runOnUiThread runs the block at once on the UI thread or posts it
                            // there otherwise, so setAdapter always touches the view on the main
                            // thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    searchAirportListRecyclerview.setAdapter(available15DaysAdapter);
                                }
                            });
                        }
                    } catch (Exception ex) {
                        // Any exception from parsing or from the toast calls is logged and
                        // answered with an error toast.
                        Log.e("AirportActivity main:", "==============> error in response " + ex.getLocalizedMessage());
                        Toast.makeText(AirportActivity.this, "خطایی رخ داده است", Toast.LENGTH_SHORT).show();

                    }
                }
            });
            request.TrustEverySSL = false;
            // Uses the token from getList, so getList must have run first.
            request.Header.put("Authorization", token);
            Log.d(TAG, "token: [redacted]");

            // Values are inserted as they stand; e.g. origin THR and destination MHD produce
            // {"from_flight":"THR","to_flight":"MHD"}.
            request.SetJson("{" +
                    "\"from_flight\":\"" + originIatA_airport + "\"" +
                    "," +
                    "\"to_flight\":\"" + destinationIatA_airport + "\"}");
            Log.e( "AirportActivity:", "==============> request to server sended");
            // Run sends the request; results come back only through the Result callback above.
            request.Run();
            // This toast shows right after Run returns, without waiting for the outcome.
            Toast.makeText(AirportActivity.this, "در حال تایید برای ورود", Toast.LENGTH_LONG).show();


        }

    }
}
