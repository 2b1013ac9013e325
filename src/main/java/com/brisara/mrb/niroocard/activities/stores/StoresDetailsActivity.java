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

public class StoresDetailsActivity extends AppCompatActivity implements OnMapReadyCallback {
    private static final String TAG = "StoresDetailsActivity";
    private GoogleMap mMap;
    private Button btnGoToGps;
    FusedLocationProviderClient client;
    SupportMapFragment smf;
    private RatingBar rBar;
    private Button btn;
    SliderLayout sliderLayout;
    TextView city,tvdiscount;
    float getRatingFromRatingBar;
    int noofstars;
    ImageView kenBurnsView,call;
    WebView webView;

    TextView url;

    int Id;
    String lat, lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores_details);
        btnGoToGps = findViewById(R.id.btnGoToGps);
        rBar = findViewById(R.id.ratingBar1);
        btn = findViewById(R.id.btnScore);
        sliderLayout = findViewById(R.id.imageSlider);
        city = findViewById(R.id.city);
        tvdiscount = findViewById(R.id.tvdiscount);
        url = findViewById(R.id.url);
        kenBurnsView = findViewById(R.id.htab_header);
        webView = findViewById(R.id.webview);
        webView.setVisibility(View.INVISIBLE);

        btn.setOnClickListener(
                v -> {
                    noofstars = rBar.getNumStars();
                    getRatingFromRatingBar = rBar.getRating();
                    Toast.makeText(StoresDetailsActivity.this, "رای شما:  " + getRatingFromRatingBar, Toast.LENGTH_SHORT).show();
                    addScorePost();
                });

        getIncomingIntent();
        smf = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.googleMap);

        Objects.requireNonNull(smf).getMapAsync(this);

        getOnePost();
        Log.i("TAG", "onCreate: ");


        btnGoToGps.setOnClickListener(view2 -> {

            if (lat == null || lng == null || lat.isEmpty() || lng.isEmpty() || lat.length() <= 0 || lng.length() <= 0) {
                Toast.makeText(StoresDetailsActivity.this, "مختصات فروشگاه در دسترس نمی باشد", Toast.LENGTH_SHORT).show();

            } else {

                double dblLat = Double.parseDouble(lat.trim());
                double dblLong = Double.parseDouble(lng.trim());

                String label = dblLat + "," + dblLong + "(" + "اینجاست" + ")";

                String uriBegin = "geo:" + dblLat + "," + dblLong;

                String encodedQuery = label;

                String uriString = uriBegin + "?q=" + encodedQuery + "&z=19";

                Uri uri;
                Intent intent;

                uri = Uri.parse(uriString);
                intent = new Intent(Intent.ACTION_VIEW, uri);

                Intent chooser = Intent.createChooser(intent, "باز کردن با");
                try {
                    startActivity(chooser);
                } catch (Exception e) {
                }
            }
        });

        sliderLayout.setIndicatorAnimation(SliderLayout.Animations.FILL);
        sliderLayout.setScrollTimeInSec(5);


        getLinksPic();
    }

    @SuppressLint("MissingPermission")
    private void getCurrentLocation() {
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                        this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {


            return;
        }
        Task<Location> task = client.getLastLocation();
        task.addOnSuccessListener(location -> {
            if (location != null) {
                smf.getMapAsync(googleMap -> {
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
        if (requestCode == 44) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getCurrentLocation();
            }
        }
    }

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
            } catch (Exception va) {
                Log.e("error", "line 188");
            }


            try {
                if (getIntent().hasExtra("rating")) {
                    int x = getIntent().getIntExtra("rating", 0);
                    rBar.setRating(x);
                }
            } catch (Exception va) {
                Log.e("error", "line 188");
            }

            try {
                if (getIntent().hasExtra("comment")) {

                    comment = getIntent().getStringExtra("comment");
                }


            } catch (Exception va) {
                Log.e("error", "line 188");
            }

            try {
                if (getIntent().hasExtra("last_name")) {
                    txtLastname = getIntent().getStringExtra("last_name");
                }
            } catch (Exception va) {
                Log.e("error", "line 196");
            }

            try {
                getIntent().hasExtra("image");
            } catch (Exception va) {
                Log.e("error", "line 204");
            }

            try {
                if (getIntent().hasExtra("job_title")) {
                    txtJobTitle = getIntent().getStringExtra("job_title");
                }
            } catch (Exception va) {
                Log.e("error", "line 212");
            }

            try {
                if (getIntent().hasExtra("address")) {
                    txtAddress = getIntent().getStringExtra("address");
                }
            } catch (Exception va) {
                Log.e("error", "line 220");
            }

            try {
                if (getIntent().hasExtra("alternative_phone")) {
                    txtPhone = getIntent().getStringExtra("alternative_phone");
                }
            } catch (Exception va) {
                Log.e("error", "line 228");
            }

            try {
                if (getIntent().hasExtra("state")) {
                    txtState = getIntent().getStringExtra("state");
                }
            } catch (Exception va) {
                Log.e("error", "line 236");
            }

            try {
                if (getIntent().hasExtra("city")) {
                    txtCity = getIntent().getStringExtra("city");
                }
            } catch (Exception va) {
                Log.e("error", "line 244");
            }

            try {
                if (getIntent().hasExtra("lat")) {
                    txtLat = (getIntent().getStringExtra("lat"));
                }
            } catch (Exception va) {
                Log.e("error", "line 252");
            }

            try {
                if (getIntent().hasExtra("long")) {
                    txtLng = (getIntent().getStringExtra("long"));
                }
            } catch (Exception va) {
                Log.e("error", "line 260");
            }

            try {
                if (getIntent().hasExtra("url")) {
                    txtUrl = (getIntent().getStringExtra("url"));
                }
            } catch (Exception va) {
                Log.e("error", "line 268");
            }



            try {
                if (getIntent().hasExtra("discount")) {
                    txtDiscount = (getIntent().getStringExtra("discount"));
                }
            } catch (Exception va) {
                Log.e("error", "line 276");
            }


            try {
                getIntent().hasExtra(("view"));
            } catch (Exception va) {
                Log.e("error", "line 284");
            }
            try {
                if (getIntent().hasExtra(("id"))) {
                    Id = getIntent().getIntExtra("id", 0);

                }
            } catch (Exception va) {
                Log.e("error", "line 284");
            }


            lat = txtLat;
            lng = txtLng;

            Log.e("lat", "" + txtLat);
            Log.e("lng", "" + lng);

            setIntent(txtFirstName, txtLastname, txtJobTitle, txtAddress, txtPhone, txtState, txtCity, txtDiscount, txtUrl, comment);
        } catch (Exception ex) {
            Log.e("eeeee", "******************** 1 " + ex.getLocalizedMessage());
        }

    }

    private void setIntent(String txtFirstName, String txtLastname, String txtJobTitle, String txtAddress, String txtPhone, String txtState, String txtCity, String textDiscount, String txtUrl, String comment1) {
        Log.d("TAG", "setIntent: success");

        TextView firstName = findViewById(R.id.firstName);
        TextView lastName = findViewById(R.id.lastName);
        TextView jobTitle = findViewById(R.id.jobTitle);
        TextView state = findViewById(R.id.state);
        TextView address = findViewById(R.id.address);
        TextView phone = findViewById(R.id.phone);
        TextView comment = findViewById(R.id.comment);
        call = findViewById(R.id.call);




        if (comment1.length() > 0){
            comment.setText(MessageFormat.format("{0} {1}", "درباره فروشگاه: ",comment1));
        }else {
            comment.setText("درباره فروشگاه: ...");
        }


        Log.e("image", "" + getIntent().hasExtra("image"));
        Glide.with(G.context)
                .load(UrlAddress.BaseUrl + "files/profile_images/" + getIntent().getStringExtra("image")
                ).placeholder(R.drawable.nophotos)
                .into(kenBurnsView);


        firstName.setText(txtFirstName);
        lastName.setText(txtLastname);
        jobTitle.setText(txtJobTitle);
        state.setText(txtState);
        address.setText(txtAddress);
        address.setOnClickListener(view -> {
            try {
                Uri webSiteUri = Uri.parse(txtAddress);
                Intent intent = new Intent(Intent.ACTION_VIEW, webSiteUri);
                startActivity(intent);
            } catch (Exception ex) {
            }
        });

        phone.setText(txtPhone);

        call.setOnClickListener(view -> {

            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.getText().toString()));
            startActivity(intent);
        });
        city.setText(txtCity);
        tvdiscount.setText(MessageFormat.format("%{0}", textDiscount));
        tvdiscount.setTextSize(16);
        tvdiscount.setTextColor(Color.RED);
        url.setText(txtUrl);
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

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        try { //اگر مختصات فروشگاه درست ثبت شده باشد
            float getLat = Float.parseFloat(lat);
            float getLng = Float.parseFloat(lng);

            // Add a marker at the store and move the camera
            LatLng getLotusLatLng = new LatLng(getLat, getLng);
            Marker mMarker = mMap.addMarker(new MarkerOptions().position(getLotusLatLng).title("موقعیت فروشگاه"));
            mMarker.showInfoWindow();
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(getLotusLatLng, 11f));
            mMap.getUiSettings().setZoomControlsEnabled(true);

        } catch (Exception ex) { //اگر مختصات فروشگاه درست ثبت نشده باشد

            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setGeolocationEnabled(true);
            webView.setSoundEffectsEnabled(true);

            final String myData = lat;
            String mimeType = "text/html";
            String encoding = "UTF-8";
            webView.loadData(myData, mimeType, encoding);

        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private void getOnePost() {

        WebRequest r = new WebRequest("post", UrlAddress.Store, u -> {
            try {

                if (u != null && u.Response.code() / 100 == 2 &&
                        u.Response.isSuccessful()) {
                    String getOneResponse = u.GetText();

                    Log.d("TAG", "Post Result:" + getOneResponse);

                }
            } catch (Exception ex) {
                Log.e("Exception:", "==============> error in response " + ex.getLocalizedMessage());
                Toast.makeText(StoresDetailsActivity.this, "خطایی رخ داده است", Toast.LENGTH_SHORT).show();

            }
        });


        r.TrustEverySSL = false;

        String j = "{"
                + "\"id\":" + Id
                + "}";
        r.SetJson(j);


        Log.e("StoresDetailActivity:", "==============> request to server sended");

        r.Run();

    }

    private void addScorePost() {

        WebRequest r = new WebRequest("post", UrlAddress.Addscore, u -> {
            try {

                if (u != null && u.Response.code() / 100 == 2 &&
                        u.Response.isSuccessful()) {
                    String addScoreResponse = u.GetText();

                    Log.d("TAG", "addScoreResponse Result:" + addScoreResponse);

                }
            } catch (Exception ex) {
                Log.e("Exception:", "==============> error in response " + ex.getLocalizedMessage());
                Toast.makeText(StoresDetailsActivity.this, "خطایی رخ داده است", Toast.LENGTH_SHORT).show();

            }
        });
        r.TrustEverySSL = false;

        FileReadWriterProfile fileReadWriterProfile = new FileReadWriterProfile();

        String ProfileJson = fileReadWriterProfile.Read(this);
        Gson g = new Gson();
        ProfileInfo model = g.fromJson(ProfileJson, ProfileInfo.class);

        r.Header.put("Authorization", model.getToken());

        int rat = (int) getRatingFromRatingBar;


        Log.e("Id od", "" + Id);
        Log.e("sdsdfsdf", "" + rat);

        String j = "{" + "\"merchant_id\":" + Id + "," + "\"rating\":" + rat + "}";

        r.SetJson(j);

        Log.e("StoresDetailActivity:", "==============> request to server sended");


        r.Run();

    }


    private void getLinksPic() {

        SliderView sliderView = new SliderView(this);

        sliderView.setImageUrl("https://shop.example/files/profile_images/" + getIntent().getStringExtra("image"));
        sliderView.setImageScaleType(ImageView.ScaleType.FIT_XY);
        sliderLayout.addSliderView(sliderView);
        WebRequest r = new WebRequest("post", UrlAddress.Store, u -> {

            if (u != null && u.Response.code() / 100 == 2 &&
                    u.Response.isSuccessful()) {
                Gson g = new Gson();

                String JsonResult = u.GetText();
                DetailsStore detailsStore = g.fromJson(JsonResult, DetailsStore.class);
                if (detailsStore.pics != null) {
                    for (int i = 0; i < detailsStore.pics.length; i++) {
                        SliderView sliderView1 = new SliderView(this);
                        sliderView1.setImageUrl("https://shop.example" + detailsStore.pics[i].pic_path);
                        sliderView1.setImageScaleType(ImageView.ScaleType.FIT_XY);
                        runOnUiThread(() -> sliderLayout.addSliderView(sliderView1));
                    }
                }

            }

        });
        String j = "{" + "\"id\":" + Id + "}";
        r.SetJson(j);
        r.TrustEverySSL = false;
        r.Run();

    }
}
