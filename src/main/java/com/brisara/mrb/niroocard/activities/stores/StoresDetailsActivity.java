/*
 * Shows one store's details, all taken from extras of the launching Intent: names, address, phone,
 * discount, link, rating and coordinates. onCreate first reads the extras into fields and views,
 * then asks for the map and starts two POST requests keyed by the store Id. onMapReady places a
 * marker at the stored coordinates, or shows a WebView when they do not parse. A rating button
 * posts the chosen score with the saved profile token, and the image slider is filled from the
 * Intent image plus any pictures returned by the server.
 */
package com.brisara.mrb.niroocard.activities.stores;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.models.DetailsStore;
import com.brisara.mrb.niroocard.models.ProfileInfo;
import com.brisara.mrb.niroocard.tools.FileReadWriterProfile;
import com.brisara.mrb.niroocard.tools.G;
import com.brisara.mrb.niroocard.tools.UrlAddress;
import com.brisara.mrb.niroocard.tools.WebRequest;
import com.smarteist.autoimageslider.SliderLayout;
import com.smarteist.autoimageslider.SliderView;

import java.text.MessageFormat;
import java.util.Objects;

/**
 * Implements OnMapReadyCallback so that getMapAsync(this) in onCreate delivers the map to
 * onMapReady once it is ready.
 */
public class StoresDetailsActivity extends AppCompatActivity implements OnMapReadyCallback {
    private static final String TAG = "StoresDetailsActivity";
    /**
     * Set only in onMapReady, so it stays null until the map callback has run.
     */
    private GoogleMap mMap;
    private Button btnGoToGps;
    /**
     * Read by getCurrentLocation, but this class never assigns it.
     */
    FusedLocationProviderClient client;
    SupportMapFragment mapFragment;
    private RatingBar rBar;
    private Button btnScore;
    SliderLayout sliderLayout;
    TextView city,tvdiscount;
    /**
     * Filled by the score button just before addScorePost reads it; it is zero until the button is
     * pressed.
     */
    float givenRating;
    int noofstars;
    ImageView kenBurnsView,call;
    WebView webView;

    TextView url;

    /**
     * Store id from the "id" extra, defaulting to 0 when absent; both request bodies embed it.
     */
    int Id;
    /**
     * Raw coordinate strings copied from the "lat" and "long" extras; they stay empty strings when
     * an extra is missing.
     */
    String lat, lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores_details);
        btnGoToGps = findViewById(R.id.btnGoToGps);
        rBar = findViewById(R.id.ratingBar1);
        btnScore = findViewById(R.id.btnScore);
        sliderLayout = findViewById(R.id.imageSlider);
        city = findViewById(R.id.city);
        tvdiscount = findViewById(R.id.tvdiscount);
        url = findViewById(R.id.url);
        kenBurnsView = findViewById(R.id.htab_header);
        webView = findViewById(R.id.webview);
        webView.setVisibility(View.INVISIBLE);

        // Reads the bar's current value at click time, so the posted score is whatever the user
        // left on the bar, including the value preset from the "rating" extra.
        btnScore.setOnClickListener(
                v -> {
                    noofstars = rBar.getNumStars();
                    givenRating = rBar.getRating();
                    Toast.makeText(StoresDetailsActivity.this, "رای شما:  " + givenRating, Toast.LENGTH_SHORT).show();
                    addScorePost();
                });

        // Must run before getMapAsync, getOnePost and getLinksPic, because it sets the Id, lat and
        // lng fields those methods read.
        getIncomingIntent();
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.googleMap);

        // requireNonNull makes a missing map fragment in the layout fail here, rather than later
        // with a less clear null dereference.
        Objects.requireNonNull(mapFragment).getMapAsync(this);

        getOnePost();
        Log.i("TAG", "onCreate: ");


        btnGoToGps.setOnClickListener(view -> {

            // Only a non-null, non-empty pair of coordinates builds a geo intent; otherwise a
            // toast is shown and nothing is launched.
            if (lat == null || lng == null || lat.isEmpty() || lng.isEmpty() || lat.length() <= 0 || lng.length() <= 0) {
                Toast.makeText(StoresDetailsActivity.this, "مختصات فروشگاه در دسترس نمی باشد", Toast.LENGTH_SHORT).show();

            } else {

                // Parsing sits outside the try block below, so a non-numeric coordinate string
                // throws here rather than being silently ignored.
                double dblLat = Double.parseDouble(lat.trim());
                double dblLong = Double.parseDouble(lng.trim());

                String label = dblLat + "," + dblLong + "(" + "اینجاست" + ")";

                String uriBegin = "geo:" + dblLat + "," + dblLong;

                // For example, lat "35.7" and lng "51.4" give
                // "geo:35.7,51.4?q=35.7,51.4(label)&z=19", a query marker with a label at zoom
                // level 19.
                String uriString = uriBegin + "?q=" + label + "&z=19";

                Uri uri;
                Intent intent;

                uri = Uri.parse(uriString);
                intent = new Intent(Intent.ACTION_VIEW, uri);

                // A chooser lets the user pick which map app opens the geo URI; any failure to
                // start it is swallowed.
                Intent chooser = Intent.createChooser(intent, "باز کردن با");
                try {
                    startActivity(chooser);
                } catch (Exception e) {
                }
            }
        });

        // Slider settings are applied before getLinksPic adds the first slide.
        sliderLayout.setIndicatorAnimation(SliderLayout.Animations.FILL);
        sliderLayout.setScrollTimeInSec(5);


        // Runs last in onCreate, after getIncomingIntent has set Id, so the pictures request asks
        // for the same store.
        getLinksPic();
    }

    @SuppressLint("MissingPermission")
    private void getCurrentLocation() {
        // Returns quietly unless at least one of the fine or coarse location permissions is
        // granted; no permission request is made here.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                        this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {


            return;
        }
        // getLastLocation may give a null location, for example when no fix is cached, and then
        // the map is left unchanged.
        Task<Location> task = client.getLastLocation();
        task.addOnSuccessListener(location -> {
            if (location != null) {
                // Asks for the map again rather than using mMap, so the marker is placed even if
                // onMapReady has not run yet.
                mapFragment.getMapAsync(googleMap -> {
                    LatLng latLng =
                            new LatLng(location.getLatitude(), location.getLongitude());
                    MarkerOptions options = new MarkerOptions().position(latLng).
                            title("من اینجام");
                    googleMap.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                    latLng, 10));
                    googleMap.addMarker(options);
                });
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 44 is handled, and only when the first result is a grant does it go on
        // to fetch the location.
        if (requestCode == 44) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getCurrentLocation();
            }
        }
    }

    /**
     * Each extra is read in its own try block, so a failure on one key is logged and the remaining
     * keys are still read. Missing keys keep their empty-string defaults, and showDetails receives
     * the whole set at the end.
     */
    private void getIncomingIntent() {
        try {
            String txtFirstName = "";
            String txtLastname = "";
            String txtJobTitle = "";
            String txtAddress = "";
            String txtPhone = "";
            String txtState = "";
            String txtCity = "";
            String txtDiscount = "";
            String txtLat = "";
            String txtLng = "";
            String txtUrl = "";
            String comment = "";


            try {
                if (getIntent().hasExtra("first_name")) {
                    txtFirstName = getIntent().getStringExtra("first_name");

                }
            } catch (Exception e) {
                Log.e("error", "line 188");
            }


            // The rating is read as an int with 0 as the default and copied directly onto the
            // rating bar.
            try {
                if (getIntent().hasExtra("rating")) {
                    int rating = getIntent().getIntExtra("rating", 0);
                    rBar.setRating(rating);
                }
            } catch (Exception e) {
                Log.e("error", "line 188");
            }

            try {
                if (getIntent().hasExtra("comment")) {

                    comment = getIntent().getStringExtra("comment");
                }


            } catch (Exception e) {
                Log.e("error", "line 188");
            }

            try {
                if (getIntent().hasExtra("last_name")) {
                    txtLastname = getIntent().getStringExtra("last_name");
                }
            } catch (Exception e) {
                Log.e("error", "line 196");
            }

            // These hasExtra calls discard their result; the image extra is read later by
            // showDetails and getLinksPic.
            try {
                getIntent().hasExtra("image");
            } catch (Exception e) {
                Log.e("error", "line 204");
            }

            try {
                if (getIntent().hasExtra("job_title")) {
                    txtJobTitle = getIntent().getStringExtra("job_title");
                }
            } catch (Exception e) {
                Log.e("error", "line 212");
            }

            try {
                if (getIntent().hasExtra("address")) {
                    txtAddress = getIntent().getStringExtra("address");
                }
            } catch (Exception e) {
                Log.e("error", "line 220");
            }

            try {
                if (getIntent().hasExtra("alternative_phone")) {
                    txtPhone = getIntent().getStringExtra("alternative_phone");
                }
            } catch (Exception e) {
                Log.e("error", "line 228");
            }

            try {
                if (getIntent().hasExtra("state")) {
                    txtState = getIntent().getStringExtra("state");
                }
            } catch (Exception e) {
                Log.e("error", "line 236");
            }

            try {
                if (getIntent().hasExtra("city")) {
                    txtCity = getIntent().getStringExtra("city");
                }
            } catch (Exception e) {
                Log.e("error", "line 244");
            }

            try {
                if (getIntent().hasExtra("lat")) {
                    txtLat = (getIntent().getStringExtra("lat"));
                }
            } catch (Exception e) {
                Log.e("error", "line 252");
            }

            try {
                if (getIntent().hasExtra("long")) {
                    txtLng = (getIntent().getStringExtra("long"));
                }
            } catch (Exception e) {
                Log.e("error", "line 260");
            }

            try {
                if (getIntent().hasExtra("url")) {
                    txtUrl = (getIntent().getStringExtra("url"));
                }
            } catch (Exception e) {
                Log.e("error", "line 268");
            }



            try {
                if (getIntent().hasExtra("discount")) {
                    txtDiscount = (getIntent().getStringExtra("discount"));
                }
            } catch (Exception e) {
                Log.e("error", "line 276");
            }


            try {
                getIntent().hasExtra(("view"));
            } catch (Exception e) {
                Log.e("error", "line 284");
            }
            // When "id" is absent, Id keeps its default of 0, and the requests then send {"id":0}.
            try {
                if (getIntent().hasExtra(("id"))) {
                    Id = getIntent().getIntExtra("id", 0);

                }
            } catch (Exception e) {
                Log.e("error", "line 284");
            }


            // Copied into fields because the geo button and onMapReady both read the coordinates
            // after this method returns.
            lat = txtLat;
            lng = txtLng;

            Log.e("lat", "" + txtLat);
            Log.e("lng", "" + lng);

            showDetails(txtFirstName, txtLastname, txtJobTitle, txtAddress, txtPhone, txtState, txtCity, txtDiscount, txtUrl, comment);
        } catch (Exception ex) {
            Log.e("eeeee", "******************** 1 " + ex.getLocalizedMessage());
        }

    }

    /**
     * Binds the extras to the views and wires tap actions for the address, phone and link; the
     * image name is read from the Intent again here instead of being passed in.
     */
    private void showDetails(String txtFirstName, String txtLastname, String txtJobTitle, String txtAddress, String txtPhone, String txtState, String txtCity, String textDiscount, String txtUrl, String txtComment) {
        Log.d("TAG", "setIntent: success");

        TextView firstName = findViewById(R.id.firstName);
        TextView lastName = findViewById(R.id.lastName);
        TextView jobTitle = findViewById(R.id.jobTitle);
        TextView state = findViewById(R.id.state);
        TextView address = findViewById(R.id.address);
        TextView phone = findViewById(R.id.phone);
        TextView comment = findViewById(R.id.comment);
        call = findViewById(R.id.call);




        // An empty comment falls back to a fixed placeholder; a non-empty one gets a label, a
        // space and then the text, following the "{0} {1}" pattern.
        if (txtComment.length() > 0){
            comment.setText(MessageFormat.format("{0} {1}", "درباره فروشگاه: ",txtComment));
        }else {
            comment.setText("درباره فروشگاه: ...");
        }


        Log.e("image", "" + getIntent().hasExtra("image"));
        // The image URL is UrlAddress.BaseUrl plus "files/profile_images/" plus the "image" extra,
        // and a placeholder drawable is shown until it loads.
        Glide.with(G.context)
                .load(UrlAddress.BaseUrl + "files/profile_images/" + getIntent().getStringExtra("image")
                ).placeholder(R.drawable.nophotos)
                .into(kenBurnsView);


        firstName.setText(txtFirstName);
        lastName.setText(txtLastname);
        jobTitle.setText(txtJobTitle);
        state.setText(txtState);
        address.setText(txtAddress);
        // Tapping the address parses the address text as a URI and opens it with ACTION_VIEW; any
        // exception from this is swallowed.
        address.setOnClickListener(view -> {
            try {
                Uri webSiteUri = Uri.parse(txtAddress);
                Intent intent = new Intent(Intent.ACTION_VIEW, webSiteUri);
                startActivity(intent);
            } catch (Exception ex) {
            }
        });

        phone.setText(txtPhone);

        // ACTION_DIAL only opens the dialer with the number already filled in; it does not place
        // the call, so no call permission is required.
        call.setOnClickListener(view -> {

            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.getText().toString()));
            startActivity(intent);
        });
        city.setText(txtCity);
        // MessageFormat puts a percent sign in front, so a discount of "20" is shown as "%20".
        tvdiscount.setText(MessageFormat.format("%{0}", textDiscount));
        tvdiscount.setTextSize(16);
        tvdiscount.setTextColor(Color.RED);
        url.setText(txtUrl);
        // The link becomes clickable only when its trimmed text is non-empty; otherwise the text
        // is replaced by a placeholder and no listener is attached.
        if (url.getText().toString().trim().length() > 0) {

            url.setOnClickListener(view -> {
            Uri webSiteUri = Uri.parse(url.getText().toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, webSiteUri);
            startActivity(intent);
            });


        } else {
            url.setText("ثبت نشده است");
        }


        Log.i("TAG", "setIntent: ");


    }

    /**
     * Called asynchronously after getMapAsync(this), by which point lat and lng have already been
     * set in onCreate.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Float.parseFloat throws NumberFormatException on an empty string and
        // NullPointerException on null, and either exception sends control to the WebView branch.
        try { //اگر مختصات فروشگاه درست ثبت شده باشد
            float storeLat = Float.parseFloat(lat);
            float storeLng = Float.parseFloat(lng);

            // Add a marker at the store and move the camera
            LatLng storeLatLng = new LatLng(storeLat, storeLng);
            Marker mMarker = mMap.addMarker(new MarkerOptions().position(storeLatLng).title("موقعیت فروشگاه"));
            mMarker.showInfoWindow();
            // Zoom level 11 here is closer than the 10 used in getCurrentLocation, so the store
            // view is slightly more zoomed in.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(storeLatLng, 11f));
            mMap.getUiSettings().setZoomControlsEnabled(true);

        } catch (Exception ex) { //اگر مختصات فروشگاه درست ثبت نشده باشد

            // The WebView was made invisible in onCreate and is shown only on this fallback path.
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setGeolocationEnabled(true);
            webView.setSoundEffectsEnabled(true);

            String mimeType = "text/html";
            String encoding = "UTF-8";
            // The lat string itself is loaded as the HTML content of the WebView.
            webView.loadData(lat, mimeType, encoding);

        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Posts {"id":Id} to UrlAddress.Store; on a 2xx reply the body is only written to the log.
     */
    private void getOnePost() {

        WebRequest request = new WebRequest("post", UrlAddress.Store, response -> {
            try {

                // Integer-dividing the status code by 100 keeps only the 2xx range, so 204 gives 2
                // and passes while 302 gives 3 and is rejected.
                if (response != null && response.Response.code() / 100 == 2 &&
                        response.Response.isSuccessful()) {
                    String storeResponse = response.GetText();

                    Log.d("TAG", "Post Result:" + storeResponse);

                }
            } catch (Exception ex) {
                Log.e("Exception:", "==============> error in response " + ex.getLocalizedMessage());
                Toast.makeText(StoresDetailsActivity.this, "خطایی رخ داده است", Toast.LENGTH_SHORT).show();

            }
        });


        request.TrustEverySSL = false;

        // The JSON is built by string concatenation, which works here because Id is an int and
        // needs no quoting or escaping.
        String json = "{"
                + "\"id\":" + Id
                + "}";
        request.SetJson(json);


        Log.e("StoresDetailActivity:", "==============> request to server sended");

        request.Run();

    }

    /**
     * Sends the user's score for this merchant and authenticates with the token from the saved
     * profile.
     */
    private void addScorePost() {

        WebRequest request = new WebRequest("post", UrlAddress.Addscore, response -> {
            try {

                if (response != null && response.Response.code() / 100 == 2 &&
                        response.Response.isSuccessful()) {
                    String addScoreResponse = response.GetText();

                    Log.d("TAG", "addScoreResponse Result:" + addScoreResponse);

                }
            } catch (Exception ex) {
                Log.e("Exception:", "==============> error in response " + ex.getLocalizedMessage());
                Toast.makeText(StoresDetailsActivity.this, "خطایی رخ داده است", Toast.LENGTH_SHORT).show();

            }
        });
        request.TrustEverySSL = false;

        FileReadWriterProfile fileReadWriterProfile = new FileReadWriterProfile();

        // Expects a saved profile JSON that Gson can turn into a ProfileInfo, because model is
        // dereferenced without a null check.
        String profileJson = fileReadWriterProfile.Read(this);
        Gson gson = new Gson();
        ProfileInfo model = gson.fromJson(profileJson, ProfileInfo.class);

        request.Header.put("Authorization", model.getToken());

        // The cast drops any fraction, so a rating of 3.5 is sent as 3.
        int rating = (int) givenRating;


        Log.e("Id od", "" + Id);
        Log.e("sdsdfsdf", "" + rating);

        // For example, Id 12 and rating 4 give {"merchant_id":12,"rating":4}.
        String json = "{" + "\"merchant_id\":" + Id + "," + "\"rating\":" + rating + "}";

        request.SetJson(json);

        Log.e("StoresDetailActivity:", "==============> request to server sended");


        request.Run();

    }


    /**
     * Adds the Intent image as the first slide, then adds one slide for each picture path in the
     * server's DetailsStore reply.
     */
    private void getLinksPic() {

        SliderView sliderView = new SliderView(this);

        // This slide is added synchronously, so it always comes before any slides from the server.
        sliderView.setImageUrl("https://shop.example/files/profile_images/" + getIntent().getStringExtra("image"));
        sliderView.setImageScaleType(ImageView.ScaleType.FIT_XY);
        sliderLayout.addSliderView(sliderView);
        WebRequest request = new WebRequest("post", UrlAddress.Store, response -> {

            if (response != null && response.Response.code() / 100 == 2 &&
                    response.Response.isSuccessful()) {
                Gson gson = new Gson();

                String jsonResult = response.GetText();
                DetailsStore detailsStore = gson.fromJson(jsonResult, DetailsStore.class);
                // A reply without pics adds nothing, and the slider keeps only the first slide.
                if (detailsStore.pics != null) {
                    for (int i = 0; i < detailsStore.pics.length; i++) {
                        SliderView picView = new SliderView(this);
                        picView.setImageUrl("https://shop.example" + detailsStore.pics[i].pic_path);
                        picView.setImageScaleType(ImageView.ScaleType.FIT_XY);
                        // Each slide is built in the callback but added through runOnUiThread, so
                        // the change to the view hierarchy happens on the main thread.
                        runOnUiThread(() -> sliderLayout.addSliderView(picView));
                    }
                }

            }

        });
        // Same body as getOnePost, so both requests ask UrlAddress.Store about the same store.
        String json = "{" + "\"id\":" + Id + "}";
        request.SetJson(json);
        request.TrustEverySSL = false;
        request.Run();

    }
}
