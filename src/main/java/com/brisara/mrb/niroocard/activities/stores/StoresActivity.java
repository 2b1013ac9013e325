/*
 * Lists stores from a web service in a paged RecyclerView and lets the user narrow them by state
 * and city, category, a search term, server-side filter codes, a client-side keyword filter,
 * bookmarks, or distance from the device. Every search goes through getSearchedStores, which sends
 * the shared filter, page, latLng, state, city and category fields and passes the reply to
 * fillStoresList, which may filter it further before giving it to the adapter. Paging is shared
 * state: setLoadMoreStartFromFirst resets page to 1 before each new query, the adapter's load-more
 * callback increments it, and -1 turns load-more off while bookmarks are listed. The nearest path
 * checks location settings and permission, waits for a fused location fix, stops updates and
 * searches with that position.
 */
package com.brisara.mrb.niroocard.activities.stores;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.brisara.mrb.niroocard.Interface.Webservice;
import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.adapters.SearchStoresAdapter;
import com.brisara.mrb.niroocard.helper.Account;
import com.brisara.mrb.niroocard.helper.BookmarkHelper;
import com.brisara.mrb.niroocard.models.ProfileInfo;
import com.brisara.mrb.niroocard.models.StateCIty;
import com.brisara.mrb.niroocard.retrofit.CategoriesData;
import com.brisara.mrb.niroocard.retrofit.CategoriesModel;
import com.brisara.mrb.niroocard.retrofit.StoresData;
import com.brisara.mrb.niroocard.retrofit.StoresModel;
import com.brisara.mrb.niroocard.tools.FileReadWriterProfile;
import com.brisara.mrb.niroocard.tools.G;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class StoresActivity extends AppCompatActivity {
    RecyclerView rv_stores;
    Spinner drpState, drpCity, sp_category;
    EditText et_search_store;
    Button btnSearch, btn_nearest;
    int intID;
    SearchStoresAdapter storesAdapter;
    String token;
    public static String searchStoresResponse;
    public static String getAuth;
    public static JSONObject temp;
    /**
     * searchParam is sent with every search but changes only when the search button is pressed, so
     * typing alone does not change results.
     */
    String strEdSearch , searchParam = "";
    /**
     * filter is sent to the search service as it is; the buttons set 0, 1, 3, 4 or 6 and the
     * nearest path sets 5. It stays set for later searches until another button changes it, so
     * choosing a city keeps the last filter code.
     */
    int filter = 0;
    /** The installments filter of the last search, kept for the pages that load-more appends. */
    int aghsatiMode = 0;
    private static final String TAG = "StoresActivity";

    /**
     * page is 1 for a fresh query, above 1 for appended pages, and -1 while the bookmark list is
     * shown, which the load-more listener treats as having no further pages.
     */
    int page = 1;
    /**
     * One dialog shared by the category, search, bookmark and location paths; each of them
     * dismisses it on its own end.
     */
    ProgressDialog progDailog;

    /**
     * Code used in requesting runtime permissions.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 2;

    /**
     * Starts at 0,0 and is sent with every search; only updateLocationUI replaces it, so after one
     * nearest search every later search keeps sending that position.
     */
    LatLng latLng = new LatLng(0.0,0.0);
    /**
     * Rows currently given to the adapter; a first page or the bookmark list replaces it, later
     * pages append to it.
     */
    List<StoresData> storesData = new ArrayList<>();

    /**
     * Constant used in the location settings dialog.
     */
    private static final int REQUEST_CHECK_SETTINGS = 0x1;

    /**
     * The desired interval for location updates. Inexact. Updates may be more or less frequent.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 1 * 10000;

    /**
     * The fastest rate for active location updates. Updates will never be more frequent
     * than this value.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 1 * 5000;

    // Keys for storing activity state in the Bundle.
    private final static String KEY_REQUESTING_LOCATION_UPDATES = "requesting-location-updates";
    private final static String KEY_LOCATION = "location";
    private final static String KEY_LAST_UPDATED_TIME_STRING = "last-updated-time-string";
    /**
     * Provides access to the Fused Location Provider API.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Provides access to the Location Settings API.
     */
    private SettingsClient settingsClient;
    boolean isGPS = false;
    /**
     * Set true by the nearest path and false by the other filter buttons.
     */
    boolean nazdiktarin = false;
    boolean getlistcity = false;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private LocationSettingsRequest locationSettingsRequest;
    /**
     * Represents a geographical location.
     */
    private Location currentLocation;
    private String lastUpdateTime;
    /**
     * Tracks whether location updates have been requested.
     */
    private Boolean requestingLocationUpdates;

    ArrayList<StoresData> arrayList = new ArrayList<>();
    /**
     * -1 means no category; the value comes from the id of the selected category view.
     */
    int selectedCategoryId = -1;
    /**
     * Text of the last city spinner selection; it starts equal to the city placeholder text.
     */
    String city = "شهر انتخاب کنید";
    /**
     * Both stay null while only a placeholder is chosen and are sent to the search as they are.
     */
    String selectedCity = null;
    String selectedState = null;
    ProfileInfo profileInfo ;
    FileReadWriterProfile fileReadWriterProfile ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores);

        rv_stores = findViewById(R.id.rv_stores);
        drpState = findViewById(R.id.drpstate);
        drpCity = findViewById(R.id.drpcity);
        et_search_store = findViewById(R.id.et_search_store);
        btnSearch = findViewById(R.id.btnSearch);
        sp_category = findViewById(R.id.sp_category);
        btn_nearest = findViewById(R.id.btn_nearest);

        // Only attaches click handlers, so it can run before progDailog exists; the handlers use
        // the dialog only when clicked.
        filterButtonClick();

        // Shown at once so the screen waits for the category list; setCancelable(false) then stops
        // the back key from dismissing it.
        progDailog = ProgressDialog.show(this, "", "درحال دریافت اطلاعات...", true, true);
        progDailog.setCancelable(false);

        requestingLocationUpdates = false;

        lastUpdateTime = "";

        // Obtain the FusedLocationProviderClient.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Obtain the SettingsClient.
        settingsClient = LocationServices.getSettingsClient(this);

        // Update values using data stored in the Bundle.
        updateValuesFromBundle(savedInstanceState);

        // Kick off the process of building the LocationCallback, LocationRequest, and
        // LocationSettingsRequest objects.
        createLocationRequest();
        createLocationCallback();
        // Must follow createLocationRequest, since the settings request is built from
        // locationRequest.
        buildLocationSettingsRequest();

        // State and city spinners, filled from the bundled StateCity asset.
        Gson gson = new Gson();
        // getStateCityJson returns null when the asset cannot be read.
        StateCIty[] states = gson.fromJson(getStateCityJson(), StateCIty[].class);

        List<String> spinnerArrayState = new ArrayList<String>();
        final List<String> spinnerArrayCity = new ArrayList<String>();

        // Index 0 of each spinner list is a placeholder; the listeners compare against it to tell
        // no choice from a real one.
        spinnerArrayState.add("استان انتخاب کنید");
        spinnerArrayCity.add("شهر انتخاب کنید");


        for (StateCIty state : states) {
            spinnerArrayState.add(state.name);
        }
        final ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(StoresActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerArrayState.toArray(new String[0]));

        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(StoresActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerArrayCity.toArray(new String[0]));

        drpState.setAdapter(stateAdapter);
        drpCity.setAdapter(cityAdapter);

        // One column, so the grid behaves as a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(G.getContext(), 1);
        rv_stores.setLayoutManager(gridLayoutManager);

        storesAdapter = new SearchStoresAdapter();
        rv_stores.setAdapter(storesAdapter);
        storesAdapter.setRecyclerView(rv_stores);
        // Each load-more asks for the next page with the same query fields and the mode of the
        // last search, so appended rows are filtered the same way.
        storesAdapter.setOnLoadMoreListener(() -> {
            // -1 marks the bookmark list, which has no further pages.
            if (page == -1)
                return;
            page++;
            getSearchedStores(aghsatiMode);
        });


        // Selecting a state refills the city spinner with that state's cities.
        drpState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                Object item = parent.getItemAtPosition(pos);
                try {
                    // Only a real state is stored; the placeholder leaves selectedState unchanged.
                    if (!item.toString().equals(spinnerArrayState.get(0)))
                        selectedState = item.toString();
                } catch (Exception e) {

                }

                // The city list always starts with its placeholder, so index 0 is never a real
                // city. A city picked in the earlier state is dropped with that state's list.
                selectedCity = null;
                spinnerArrayCity.clear();
                spinnerArrayCity.add("شهر انتخاب کنید");
                for (StateCIty state : states) {
                    // Names are compared after trimming; the placeholder matches no state, so in
                    // that case no new city adapter is set.
                    if (state.name.trim().equals(item.toString().trim())) {
                        for (int j = 0; j < state.cities.length; j++) {
                            spinnerArrayCity.add(state.cities[j].name);
                        }
                        // A fresh adapter is built because ArrayAdapter was given an array copy,
                        // not spinnerArrayCity itself, so clearing and refilling the list alone
                        // would not show.
                        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(StoresActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerArrayCity.toArray(new String[0]));

                        drpCity.setAdapter(cityAdapter);
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        drpCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                Object item = parent.getItemAtPosition(pos);
                // city takes the text even for the placeholder; the search below runs only for a
                // real city.
                city = item.toString();
                try {
                    if (!item.toString().equals(spinnerArrayCity.get(0)))
                        selectedCity = (item.toString());
                } catch (Exception e) {

                }
                if (!city.equals(spinnerArrayCity.get(0))) {
                    // A new city starts a fresh first page with mode 0, so any client-side filter
                    // from the last search is dropped.
                    setLoadMoreStartFromFirst();
                    getSearchedStores(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // city starts as the same text as the placeholder, so no search starts here when the
        // activity is created.
        if (!city.equals(spinnerArrayCity.get(0))) {
            getSearchedStores(0);
        }
        // get data from category dropdown
        sp_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The view id is the one getView sets from the category; View.NO_ID is -1, so a
                // view that carries no category id starts no search.
                selectedCategoryId = view.getId();
                if (selectedCategoryId != -1) {
                    setLoadMoreStartFromFirst();
                    getSearchedStores(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnSearch.setOnClickListener(view -> {
            // The term is read only here and then kept for later pages and for the other filters.
            searchParam = et_search_store.getText().toString();
            setLoadMoreStartFromFirst();
            getSearchedStores(0);
        });

        fileReadWriterProfile = new FileReadWriterProfile();
        String profileJson = fileReadWriterProfile.Read(this);
        profileInfo = new Gson().fromJson(profileJson, ProfileInfo.class);

        // Requested after every listener is attached, so the category spinner's selection, once
        // filled, reaches its listener.
        getCategories();
    }


    /**
     * Handles the Request Updates button and requests start of location updates.
     */
    public void startUpdatesButtonHandler() {
        // Guards against a second request while one is already running. The flag is cleared only
        // when updates are removed, the settings cannot be met or location is not allowed.
        if (!requestingLocationUpdates) {
            requestingLocationUpdates = true;
            // Deactivates the nearest button while the request runs; updateUI and
            // stopLocationUpdates activate it again.
            setButtonsEnabledState(false);
            startLocationUpdates();
        }
    }

    /**
     * Requests location updates from the FusedLocationApi.
     */
    private void startLocationUpdates() {
        // Begin by checking if the device has the necessary location settings.
        settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        // Updates are requested only if at least one of fine or coarse location is
                        // granted. Otherwise the request is dropped, the button state restored and
                        // the dialog closed.
                        if (ActivityCompat.checkSelfPermission(G.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(G.context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            requestingLocationUpdates = false;
                            setButtonsEnabledState(true);
                            progDailog.dismiss();
                            return;
                        }
                        // Fixes are delivered to locationCallback on the current looper, which
                        // here is the main thread because this listener is registered with the
                        // activity.
                        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());

                        // If currentLocation is already held, for example from a saved bundle or
                        // an earlier fix, updateLocationUI uses it at once and removes the updates
                        // just requested; otherwise the search waits for locationCallback.
                        updateUI();
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                                try {
                                    // Show the dialog by calling startResolutionForResult(), and check the
                                    // result in onActivityResult().
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    rae.startResolutionForResult(StoresActivity.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {
                                    sie.printStackTrace();
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            default:
                                // The device cannot meet the request, or the check itself failed
                                // (e.g. no Play services), so the request flag is dropped, the
                                // dialog closed and the nearest-store search does not continue.
                                Toast.makeText(StoresActivity.this, "تنظیمات کافی نیست", Toast.LENGTH_SHORT).show();
                                requestingLocationUpdates = false;
                                progDailog.dismiss();
                        }
                        // Runs for both outcomes, so the button is activated again even while a
                        // resolution dialog may be open.
                        updateUI();
                    }
                });
    }

    /**
     * Updates all UI fields.
     */
    private void updateUI() {
        setButtonsEnabledState(true);
        updateLocationUI();
    }

    /**
     * Once a location is known, stops updates and reloads the stores sorted by nearest.
     */
    private void updateLocationUI() {
        if (currentLocation != null) {
            // Updates stop after one fix, so the search uses a single position rather than
            // following the device.
            stopLocationUpdates();
            nazdiktarin = true;

            // Paging is reset before latLng and filter change; all three are read when
            // getSearchedStores builds its request.
            setLoadMoreStartFromFirst();
            latLng=new LatLng(currentLocation.getLatitude(),currentLocation.getLongitude());
            // Code 5 stays set for later pages and searches until another filter button changes
            // it.
            filter = 5;
            getSearchedStores(0);
        }
    }

    private void getCategories(){

        // Shown again in case it was dismissed; on success it is left for the search the category
        // spinner may start, while a null body or a network failure closes it here.
        progDailog.show();
        Webservice client = G.tools.getRetrofit().create(Webservice.class);
        retrofit2.Call<CategoriesModel> call = client.getCategories();
        call.enqueue(new retrofit2.Callback<CategoriesModel>() {
            @Override
            public void onResponse(retrofit2.Call<CategoriesModel> call, retrofit2.Response<CategoriesModel> response) {
                if (response.body() != null) {
                    fillCategoriesSpinner(response.body().getData());
                } else {
                    progDailog.dismiss();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<CategoriesModel> call, Throwable t) {
                progDailog.dismiss();
            }
        });
    }



    private void fillCategoriesSpinner(List<CategoriesData> categoriesData){
        // Inserts a leading entry into the returned list itself, so the spinner's first row is
        // this one.
        categoriesData.add(0,new CategoriesData("",0,"all",0,"همه دسته بندی ها"));
        // Both views are inflated fresh on every call without reusing convertView, and the text
        // view's id is replaced by the category id; the category listener reads selectedCategoryId
        // from the selected view's getId().
        ArrayAdapter<CategoriesData> categoryAdapter = new ArrayAdapter<CategoriesData>(this, R.layout.spinner_item, categoriesData) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.spinner_item, parent, false);
                TextView txt_spinner_item = view.findViewById(R.id.txt_spinner_item);
                txt_spinner_item.setText(categoriesData.get(position).getTitle());
                view.findViewById(R.id.txt_spinner_item).setId(categoriesData.get(position).getId());
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.spinner_item, parent, false);
                TextView txt_spinner_item = view.findViewById(R.id.txt_spinner_item);
                txt_spinner_item.setText(categoriesData.get(position).getTitle());
                view.findViewById(R.id.txt_spinner_item).setId(categoriesData.get(position).getId());
                return view;
            }
        };
        sp_category.setAdapter(categoryAdapter);
    }

    /**
     * Rearranges list in place so each element lands at a position other than its own: target i
     * takes a random source j that is not i and not yet used, with used sources marked by nulling
     * indexes[j]. For [a, b, c], i=0 may pick j=2, i=1 then j=0, leaving j=1 for i=2, giving [c,
     * a, b].
     */
    static <T> void shuffleList(List<T> list) {
        // Copy of the original order to pick elements from.
        List<T> temp = new ArrayList<>(list);
        Integer[] indexes = new Integer[list.size()];
        for (int i = 0; i < list.size(); i++) {
            indexes[i] = i;
        }

        Random rand = new Random();
        for (int i = 0; i < list.size(); i++) {
            int j = rand.nextInt(list.size());
            while (j == i || indexes[j] == null)
                j = rand.nextInt(list.size());
            list.set(i, temp.get(j));
            indexes[j] = null;
        }
    }
    /**
     * Joins the asset's lines with no separator, which keeps JSON valid but fuses text split
     * across lines; on any failure it shows the exception in a toast and returns null.
     */
    private String getStateCityJson() {
        StringBuilder stateCityJson = new StringBuilder();
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(getAssets().open("StateCity.txt")));

            String line;
            while ((line = reader.readLine()) != null) {
                stateCityJson.append(line);
            }
            reader.close();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            return null;
        }
        return stateCityJson.toString();
    }

    /**
     * Bookmark path: fetches the store list with no query fields and hands it to fillStoresList
     * with the given mode.
     */
    private void getStores(int aghsati) {
        progDailog.show();
        Webservice client = G.tools.getRetrofit().create(Webservice.class);
        retrofit2.Call<StoresModel> call = client.getStores();
        call.enqueue(new retrofit2.Callback<StoresModel>() {
            @Override
            public void onResponse(retrofit2.Call<StoresModel> call, retrofit2.Response<StoresModel> response) {
                if (response.body() != null) {
                    // The bookmark button sets page to -1 before calling, so the list is replaced
                    // rather than appended.
                    if (page == 1 || page == -1)
                        storesData=new ArrayList<>();
                        storesData.addAll(response.body().getData());
                        fillStoresList(aghsati);
                        progDailog.dismiss();
                } else {
                    progDailog.dismiss();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<StoresModel> call, Throwable t) {
                progDailog.dismiss();
            }
        });
    }


    /**
     * Applies mode 1 or 2 on the client, then gives the result to the adapter; any other mode
     * passes rows through unchanged.
     */
    private void fillStoresList(int aghsati) {

        if (aghsati == 1) {
            try {
                for (int i = 0; i < storesData.size(); i++) {
                    // Keeps a row only if both its job title and its comment contain the word in
                    // the condition; after a removal i becomes -1, so the loop restarts at index 0
                    // and the row that shifted into i is not skipped. A null title or comment
                    // throws, which ends filtering with only the removals made so far.
                    if (!storesData.get(i).getJob_title().contains("اقساط") || !storesData.get(i).getComment().contains("اقساط")) {
                        storesData.remove(i);
                        i = -1;
                    }
                }
            } catch (Exception e) {

            }
        } else if (aghsati == 2) {
            try {
                List<StoresData> tempStoresData = new ArrayList<>();
                for (int i = 0; i < storesData.size(); i++) {
                    // Keeps the rows whose id BookmarkHelper reports as bookmarked, in their
                    // original order.
                    if (BookmarkHelper.isInBookmark(storesData.get(i).getId())) {
                        tempStoresData.add(storesData.get(i));
                    }
                }

                storesData =  new ArrayList<>();
                storesData.addAll(tempStoresData);

            } catch (Exception e) {

            }
        }

        storesAdapter.setItem(storesData);
        storesAdapter.notifyDataSetChanged();
        storesAdapter.setLoaded();
        // The check is on the filtered list, so a list emptied by filtering also reaches setEnded,
        // not only an empty response.
        if (storesData.size() == 0) {
            storesAdapter.setEnded();
        }

        // The click handler is set again on every fill; it opens the tapped row's details.
        storesAdapter.setOnItemClick(data -> {
            openStoreDetail(data);
        });
    }

    /**
     * Passes each field of the row as its own extra under a fixed string key rather than passing
     * the object.
     */
    private void openStoreDetail(StoresData storesData){
        Intent intent = new Intent(G.context, StoresDetailsActivity.class);
        intent.putExtra("id", storesData.getId());
        intent.putExtra("first_name", storesData.getFirst_name());
        intent.putExtra("last_name", storesData.getLast_name());
        intent.putExtra("image", storesData.getImage());
        intent.putExtra("job_title", storesData.getJob_title());
        intent.putExtra("address", storesData.getAddress());
        intent.putExtra("phone", storesData.getPhone());
        intent.putExtra("state", storesData.getState());
        intent.putExtra("city", storesData.getCity());
        intent.putExtra("lat", storesData.getLat());
        intent.putExtra("long", storesData.getLong());
        intent.putExtra("url", storesData.getUrl());
        intent.putExtra("discount", storesData.getDiscount());
        intent.putExtra("view", storesData.getView());
        intent.putExtra("rating", storesData.getRating());
        intent.putExtra("rators", storesData.getRators());
        intent.putExtra("comment", storesData.getComment());
        intent.putExtra("alternative_phone", storesData.getAlternative_phone());

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Builds one search request from the shared fields; page 1 replaces storesData and later pages
     * append to it, while aghsati only picks the client-side filtering applied afterwards.
     */
    private void getSearchedStores(int aghsati) {
        aghsatiMode = aghsati;

        Webservice client = G.tools.getRetrofit().create(Webservice.class);
        // Only the first page shows the dialog, so loading more rows does not block the list.
        if (page==1)
            progDailog.show();
        // selectedState and selectedCity go out as null while only placeholders are chosen, and
        // latLng as 0,0 until a nearest search has run.
        retrofit2.Call<StoresModel> call = client.getSearchStore("Bearer " + Account.getInstance(G.context).getToken(), searchParam, filter, page, latLng.latitude, latLng.longitude,selectedState,selectedCity,selectedCategoryId);
        call.enqueue(new retrofit2.Callback<StoresModel>() {
            @Override
            public void onResponse(retrofit2.Call<StoresModel> call, retrofit2.Response<StoresModel> response) {
                if(response.body() != null) {
                    try {
                        progDailog.dismiss();
                    } catch (Exception e) {
                    }
                    if (page==1)
                        storesData = new ArrayList<>();
                        storesData.addAll(response.body().getData());
                        fillStoresList(aghsati);

                } else {
                    progDailog.dismiss();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<StoresModel> call, Throwable t) {
                progDailog.dismiss();
                // Only network failures show a message; a null body closes the dialog silently.
                Toast.makeText(StoresActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called before each new query so the next request is page 1 and the adapter can load more
     * again; it also ends the bookmark list's -1.
     */
    private void setLoadMoreStartFromFirst() {
        page = 1;
        storesAdapter.setStart();
    }

    /**
     * Each filter button resets paging, sets its filter code and searches with mode 0; the aghsati
     * button keeps filter 0 and searches with mode 1, and the bookmark button skips search and
     * calls getStores(2).
     */
    private void filterButtonClick() {
        btn_nearest.setOnClickListener(view -> {
            // Shown here and closed either by the search that follows a fix or by the location
            // failure paths.
            progDailog.show();
            startUpdatesButtonHandler();
        });

        findViewById(R.id.porbazdid).setOnClickListener(v -> {
            setLoadMoreStartFromFirst();
            filter = 3;
            getSearchedStores(0);
            nazdiktarin = false;
        });

        findViewById(R.id.maxtakhfif).setOnClickListener(v -> {
            setLoadMoreStartFromFirst();
            filter = 1;
            getSearchedStores(0);
            nazdiktarin = false;
        });

        findViewById(R.id.maxscore).setOnClickListener(v -> {
            setLoadMoreStartFromFirst();
            filter = 6;
            getSearchedStores(0);
            nazdiktarin = false;
        });

        findViewById(R.id.newstore).setOnClickListener(v -> {
            setLoadMoreStartFromFirst();
            filter = 4;
            getSearchedStores(0);
            nazdiktarin = false;
        });

        findViewById(R.id.btn_all).setOnClickListener(v -> {
            setLoadMoreStartFromFirst();
            filter = 0;
            getSearchedStores(0);
            nazdiktarin = false;
        });

        findViewById(R.id.aghsati).setOnClickListener(v -> {
            setLoadMoreStartFromFirst();
            filter = 0;
            getSearchedStores(1);
            nazdiktarin = false;
        });

        findViewById(R.id.btn_bookmark).setOnClickListener(v -> {
            // Set to -1 without setStart, so load-more stays off while bookmarks are listed.
            page = -1;
            getStores(2);
        });
    }

    public void GetAllList(View view) {
    }

    /**
     * Sets up the location request with a 10 second update interval, a 5 second fastest
     * interval and high accuracy priority.
     */
    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        /**
         * Sets the desired interval for active location updates. This interval is
         * inexact. You may not receive updates at all if no location sources are available, or
         * you may receive them slower than requested. You may also receive updates faster than
         * requested if other applications are requesting location at a faster interval.
         */
        locationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);

        /**
         * Sets the fastest rate for active location updates. This interval is exact, and your
         * application will never receive updates faster than this value.
         */
        locationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Uses a {@link com.google.android.gms.location.LocationSettingsRequest.Builder} to build
     * a {@link LocationSettingsRequest} that is used for checking
     * if a device has the needed location settings.
     */
    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();
    }

    /**
     * Creates a callback for receiving location events.
     */
    private void createLocationCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);

                // Only the newest location of a batch is used.
                currentLocation = locationResult.getLastLocation();
                // Kept so onSaveInstanceState can store it with the location.
                lastUpdateTime = DateFormat.getTimeInstance().format(new Date());
                updateLocationUI();
            }
        };
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        // These three keys are the ones updateValuesFromBundle reads back.
        savedInstanceState.putBoolean(KEY_REQUESTING_LOCATION_UPDATES, requestingLocationUpdates);
        savedInstanceState.putParcelable(KEY_LOCATION, currentLocation);
        savedInstanceState.putString(KEY_LAST_UPDATED_TIME_STRING, lastUpdateTime);
        super.onSaveInstanceState(savedInstanceState, outPersistentState);

    }

    /**
     * Updates fields based on data stored in the bundle.
     *
     * @param savedInstanceState The activity state saved in the Bundle.
     */
    private void updateValuesFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Update the value of requestingLocationUpdates from the Bundle.
            if (savedInstanceState.containsKey(KEY_REQUESTING_LOCATION_UPDATES)) {
                requestingLocationUpdates = savedInstanceState.getBoolean(
                        KEY_REQUESTING_LOCATION_UPDATES);
            }

            // Update the value of currentLocation from the Bundle.
            if (savedInstanceState.containsKey(KEY_LOCATION)) {
                currentLocation = savedInstanceState.getParcelable(KEY_LOCATION);
            }

            // Update the value of lastUpdateTime from the Bundle and update the UI.
            if (savedInstanceState.containsKey(KEY_LAST_UPDATED_TIME_STRING)) {
                lastUpdateTime = savedInstanceState.getString(KEY_LAST_UPDATED_TIME_STRING);
            }
            updateUI();
        }
    }

    /**
     * Sets the activated state of the nearest-stores button.
     */

    private void setButtonsEnabledState(boolean activated) {
        // Uses the activated state rather than enabled, so the button stays clickable;
        // startUpdatesButtonHandler is what blocks repeat requests.
        btn_nearest.setActivated(activated);
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    private void stopLocationUpdates() {
        if (!requestingLocationUpdates) {
            return;
        }

        // The flag is cleared only when removal completes, so onResume restarts updates only if it
        // is still set by then.
        mFusedLocationClient.removeLocationUpdates(locationCallback).addOnCompleteListener(StoresActivity.this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                requestingLocationUpdates = false;
                setButtonsEnabledState(true);
            }
        });
    }

    static final int REQUEST_LOCATION = 199;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    // A granted setting only shows a message here; requestingLocationUpdates is
                    // left as it was.
                    case RESULT_OK:
                        Toast.makeText(this, "کاربر قابلیت مکان یابی دستگاه را فعال کرد", Toast.LENGTH_SHORT).show();
                        break;

                    case RESULT_CANCELED:
                        Toast.makeText(this, "کاربر قابلیت مکان یابی دستگاه را فعال نکرد", Toast.LENGTH_SHORT).show();
                        // The user declined the location setting, so the pending request is
                        // dropped, the button state is restored and the dialog closed.
                        requestingLocationUpdates = false;
                        progDailog.dismiss();
                        updateUI();
                        break;
                }
                break;
        }
    }

    /**
     * Checks fine location only, while startLocationUpdates also accepts coarse location.
     */
    private boolean checkPermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    private void finePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    private void requestPermission() {
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION);

        // The rationale dialog has only a positive button; the permission request is made when it
        // is pressed.
        if (shouldProvideRationale) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("مجوز مکان یابی")
                    .setMessage("دسترسی به قابلیت مکان یابی ضروری است")
                    .setPositiveButton("موافقم", (dialogInterface, i) -> {
                        finePermission();
                    })
                    .create();
            dialog.show();
        } else {
            finePermission();
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length > 0) {
                // Only the first result is read, matching finePermission, which asks for a single
                // permission.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted.
                    if (requestingLocationUpdates) {
                        // Updates resume only if a nearest request was pending when permission was
                        // asked.
                        startLocationUpdates();
                    }
                }

                // Permission denied: offer to open the app's settings screen.
                else {
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle("مجوز مکان یابی")
                            .setMessage("مجوز تایید نشد. دسترسی به موقعیت مکانی الزامیست")
                            .setPositiveButton("موافقم", (dialogInterface, i) -> {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package name is written out here rather than read from the
                                // context.
                                Uri uri = Uri.fromParts("package", "com.brisara.mrb.niroocard", null);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            })
                            .create();
                    dialog.show();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending nearest request is restarted; otherwise fine location permission is asked for
        // each time the screen resumes without it.
        if (requestingLocationUpdates && checkPermissions()) {
            startLocationUpdates();
        } else if (!checkPermissions()) {
            requestPermission();
        }
    }

    /**
     * Orders stores by distance from the origin, nearest first; a row whose coordinates cannot be
     * parsed compares as equal to any other.
     */
    public class SortPlaces implements Comparator<StoresData> {

        double originLat, originLon;

        public SortPlaces(double originLat, double originLon) {
            this.originLat = originLat;
            this.originLon = originLon;
        }


        /**
         * Returns the distance difference in metres truncated to int, so distances less than a
         * metre apart compare equal; for 1500.7 m and 1200.2 m it returns 300, placing o1 after
         * o2.
         */
        @Override
        public int compare(StoresData o1, StoresData o2) {
            double distanceToPlace1, distanceToPlace2;

            try {
                double lat1, lon1, lat2, lon2;
                lat1 = Double.parseDouble(o1.getLat().trim());
                lon1 = Double.parseDouble(o1.getLong().trim());
                lat2 = Double.parseDouble(o2.getLat().trim());
                lon2 = Double.parseDouble(o2.getLong().trim());
                distanceToPlace1 = distance(originLat, originLon, lat1, lon1);
                distanceToPlace2 = distance(originLat, originLon, lat2, lon2);
                Log.e("New Place", "newplace " + (int) (distanceToPlace1 - distanceToPlace2));
            } catch (Exception e) {
                Log.e("New Place", e.getLocalizedMessage());
                return 0;
            }
            return (int) (distanceToPlace1 - distanceToPlace2);
        }

        /**
         * Haversine great-circle distance in metres on a sphere of radius 6378137; one degree of
         * latitude along a meridian gives about 0.017453 rad and so about 111,319 m.
         */
        public double distance(double fromLat, double fromLon, double toLat,
                               double toLon) {
            double radius = 6378137;   // approximate Earth radius, *in meters*
            double deltaLat = Math.toRadians(toLat - fromLat);
            double deltaLon = Math.toRadians(toLon - fromLon);
            double angle = 2 * Math.asin(Math.sqrt(
                    Math.pow(Math.sin(deltaLat / 2), 2) +
                            Math.cos(Math.toRadians(fromLat)) * Math.cos(Math.toRadians(toLat)) *
                                    Math.pow(Math.sin(deltaLon / 2), 2)));
            return radius * angle;
        }
    }
}
