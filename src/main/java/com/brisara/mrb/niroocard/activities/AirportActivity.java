/*
 * Lets the user pick an origin and a destination airport from a filterable list and then fetch the
 * flights available between them. onCreate starts an asynchronous Retrofit load of the master
 * airport list using the stored token. Typing in either text field reveals and filters that list,
 * and tapping an entry copies its Persian name into whichever field was edited last and keeps its
 * IATA code. The search button posts both codes with the same Bearer token, parses the returned
 * data array into AvailableDataItems and shows them in a second RecyclerView. getList must run
 * before post(), because post() reuses the token field that getList sets.
 */
package com.brisara.mrb.niroocard.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.adapters.AirportAdapter;
import com.brisara.mrb.niroocard.adapters.Available15DaysAdapter;
import com.brisara.mrb.niroocard.adapters.CustomItemClickListener;
import com.brisara.mrb.niroocard.api.RetrofitAirportApi;
import com.brisara.mrb.niroocard.helper.Account;
import com.brisara.mrb.niroocard.models.AirportDataItems;
import com.brisara.mrb.niroocard.models.AvailableDataItems;
import com.brisara.mrb.niroocard.models.MasterAirportData;
import com.brisara.mrb.niroocard.tools.WebRequest;

import java.util.ArrayList;

import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AirportActivity extends AppCompatActivity {
    Button btnSearch;
    private static final String TAG = "MainActivity";
    /**
     * Holds the flights parsed from the latest Available15Days response; it is cleared and
     * refilled on each successful search and handed to a new Available15DaysAdapter.
     */
    ArrayList<AvailableDataItems> arrayList = new ArrayList<>();
    /**
     * Stays null until the master airport list arrives, and stays null if that request fails, so
     * every use of it is null-checked.
     */
    AirportAdapter airportAdapter;
    RecyclerView airportListRecyclerview;
    EditText edOriginSearch;
    EditText edDestinationSearch;
    RecyclerView searchAirportListRecyclerview;
    Available15DaysAdapter available15DaysAdapter;
    /**
     * Raw JSON text of the last successful Available15Days response, kept static so it is not tied
     * to one instance.
     */
    public static String available15DaysResponse;
    /**
     * Starts at zero, which matches neither field id, so a list tap before any typing fills no
     * field.
     */
    int lastEditedFieldId;

    public static String getAuth;
    String token;
    /**
     * IATA codes picked from the list; each stays null until an entry is tapped for its field.
     */
    String originIatA_airport;
    String destinationIatA_airport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport);

        airportListRecyclerview = findViewById(R.id.airportListRecyclerview);
        edOriginSearch = findViewById(R.id.edOriginSearch);
        edDestinationSearch = findViewById(R.id.edDestinationSearch);
        btnSearch = findViewById(R.id.btnSearch);
        searchAirportListRecyclerview = findViewById(R.id.searchAirportListRecyclerview);

        airportListRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        airportListRecyclerview.setItemAnimator(new DefaultItemAnimator());
        // Starts the asynchronous airport load before the watchers exist; the list is hidden right
        // after and appears only once the user types.
        getList();

        airportListRecyclerview.setVisibility(View.INVISIBLE);

        edOriginSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Typing in either field shows the shared airport list, filtered by the typed
                // text once the list has arrived.
                airportListRecyclerview.setVisibility(View.VISIBLE);
                if (airportAdapter != null)
                    airportAdapter.getFilter().filter(s.toString());
                // lastEditedFieldId records which field was edited last, so a tap on a list item fills
                // that field.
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

                // Behaves like the origin watcher, except that list taps now go to the destination
                // field.
                airportListRecyclerview.setVisibility(View.VISIBLE);
                if (airportAdapter != null)
                    airportAdapter.getFilter().filter(s.toString());
                lastEditedFieldId = edDestinationSearch.getId();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the airport list so it does not cover the flight results.
                airportListRecyclerview.setVisibility(View.GONE);
                post();
                // A new LinearLayoutManager is attached on every click; the results adapter itself
                // is set by the Result callback in post().
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                searchAirportListRecyclerview.setLayoutManager(mLayoutManager);
            }
        });
    }


    private void getList() {

        // The auth value is the access token the login stored.
        getAuth = Account.getInstance(this).getToken();

        // Kept in a field because post() sends the same header value; a token "abc" gives the
        // header "Bearer abc".
        token = "Bearer " + getAuth;

        Call<MasterAirportData> call = RetrofitAirportApi.getService().getMasterAirportData(token);

        // enqueue runs the call in the background and, on Android, delivers onResponse and
        // onFailure on the main thread, so the adapter can be set here directly.
        call.enqueue(new Callback<MasterAirportData>() {

            @Override
            public void onResponse(Call<MasterAirportData> call, Response<MasterAirportData> response) {

                MasterAirportData airports=response.body();
                // A refused request (e.g. 401) has no body; the list then stays without an adapter.
                if (airports == null) {
                    Toast.makeText(getApplicationContext(), "خطایی رخ داده است", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The adapter gets the full list from getData(). Text typed before this point is
                // not applied to it; only later typing calls its filter.
                airportAdapter = new AirportAdapter(getApplicationContext(), airports.getData(), new CustomItemClickListener() {

                    @Override
                    public void onItemClick(AirportDataItems airport, int position) {

                        Toast.makeText(getApplicationContext(), "" + airport.getNameFa(), Toast.LENGTH_SHORT).show();
                        // Only the field named by lastEditedFieldId is filled. Its IATA code is kept for
                        // the Available15Days request body.
                        if(lastEditedFieldId==R.id.edOriginSearch){

                            // Setting the text fires the origin watcher again, which shows the
                            // list and filters it by the chosen name; the next line hides the list
                            // once more.
                            edOriginSearch.setText(airport.getNameFa().trim());
                            airportListRecyclerview.setVisibility(View.INVISIBLE);
                            originIatA_airport=airport.getIatAAirport().trim();


                        }else if(lastEditedFieldId==R.id.edDestinationSearch){

                            edDestinationSearch.setText(airport.getNameFa().trim());
                            airportListRecyclerview.setVisibility(View.INVISIBLE);
                            destinationIatA_airport=airport.getIatAAirport().trim();

                        }

                    }

                });
                airportListRecyclerview.setAdapter(airportAdapter);
                Log.d(TAG, "onResponse: " + String.valueOf(response.body()));
            }


            @Override
            public void onFailure(Call<MasterAirportData> call, Throwable t) {
                // Reached on network or conversion failures, not on HTTP error codes, which arrive
                // in onResponse with a null body.
                Toast.makeText(getApplicationContext(),t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Builds and starts a POST to Available15Days with the chosen IATA codes, and fills
     * searchAirportListRecyclerview from the reply.
     */
    private void post() {
        WebRequest request = new WebRequest("post", "https://api.flights.example/api/WebService/Available15Days", new WebRequest.RequestResult() {
            @Override
            public void Result(WebRequest.ResponseData response) {
                try {
                    // code() / 100 == 2 accepts any 2xx status, e.g. 201 / 100 == 2. A null
                    // response or a status such as 404 (404 / 100 == 4) falls through with no
                    // toast and no list change.
                    if (response != null && response.Response.code() / 100 == 2) {
                        if (response.Response.isSuccessful()) {
                            available15DaysResponse = response.GetText();
                            Toast.makeText(AirportActivity.this, "\n" + "ورود موفق" + available15DaysResponse, Toast.LENGTH_SHORT).show();
                            Log.d("TAG", "Result:" + available15DaysResponse);

                            // Expects an object whose "data" member is an array; a missing or
                            // non-array "data" throws JSONException, which the catch below
                            // handles.
                            JSONObject jsonObject = new JSONObject(available15DaysResponse);
                            JSONArray flights = jsonObject.getJSONArray("data");
                            Log.d(TAG, "message: " + flights);

                            // Clearing first means a new search replaces the previous results
                            // instead of adding to them.
                            arrayList.clear();
                            for (int i = 0; i < flights.length(); i++) {
                                AvailableDataItems model = new AvailableDataItems();
                                JSONObject flight = flights.getJSONObject(i);

                                Log.d(TAG, "temp: " + flight);

                                model.setAirline(flight.getString("airline"));
                                // Values are read as strings and then converted: "1250000" becomes
                                // 1250000.0, and a capacity of "9" becomes 9. A non-numeric value
                                // throws NumberFormatException and stops the whole list.
                                model.setPriceFinal(Double.valueOf(flight.getString("price_final")));
                                model.setDateFlight(flight.getString("date_flight"));
                                model.setTimeFlight(flight.getString("time_flight"));
                                model.setCapacity(Integer.valueOf(flight.getString("capacity")));
                                model.setTypeFlight((flight.getString("type_flight")));
                                arrayList.add(model);
                            }

                            available15DaysAdapter = new Available15DaysAdapter(getApplicationContext(), arrayList);
                            // runOnUiThread runs the Runnable at once if already on the UI thread
                            // and otherwise posts it there, so the adapter is attached on the
                            // thread that owns the view.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    searchAirportListRecyclerview.setAdapter(available15DaysAdapter);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any parse or conversion error is logged and reported with a generic toast,
                    // and searchAirportListRecyclerview gets no new adapter.
                    Log.e("AirportActivity main:", "==============> error in response " + e.getLocalizedMessage());
                    Toast.makeText(AirportActivity.this, "خطایی رخ داده است", Toast.LENGTH_SHORT).show();
                }
            }
        });

        request.TrustEverySSL = false;
        // Reuses the "Bearer ..." value built in getList, so the airport list request must have
        // been started first.
        request.Header.put("Authorization", token);
        // Gson JsonObject: addProperty with a null String stores JSON null for that key.
        JsonObject body = new JsonObject();
        // The IATA codes come from the last list-item taps on the origin and destination fields;
        // a field never picked from the list is sent as JSON null.
        body.addProperty("from_flight", originIatA_airport);
        body.addProperty("to_flight", destinationIatA_airport);
        // SetJson takes the serialised body, e.g. {"from_flight":"THR","to_flight":"MHD"}.
        request.SetJson(body.toString());
        Log.e("AirportActivity:", "==============> request to server sended");
        request.Run();
        // Shown right after Run(), before any reply has been handled.
        Toast.makeText(AirportActivity.this, "در حال تایید برای ورود", Toast.LENGTH_LONG).show();
    }

}
