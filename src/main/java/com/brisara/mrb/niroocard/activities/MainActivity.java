/*
 * Runs the app's home screen: a two-slide image banner, a navigation drawer, a bottom menu and
 * tiles whose listeners mostly start other activities or open a URL in a browser. On creation it
 * loads the stored profile, refreshes it from the user endpoint with the stored token and writes
 * the merged result back. It also asks the messages service whether to show the unread icon, and
 * fetches the newest version code to show a blocking update dialog when the installed one is
 * older. Once a permission is granted, it downloads a package and opens the installer only if its
 * name and signatures match this app.
 */
package com.brisara.mrb.niroocard.activities;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.activities.bill.BillActivity;
import com.brisara.mrb.niroocard.activities.bimeh.BimehList;
import com.brisara.mrb.niroocard.activities.organization.OrganizationList;
import com.brisara.mrb.niroocard.activities.stores.StoresActivity;
import com.brisara.mrb.niroocard.activities.webviews.Nikookari;
import com.brisara.mrb.niroocard.api.RetrofitUserMessagesApi;
import com.brisara.mrb.niroocard.dialogs.SupportDialog;
import com.brisara.mrb.niroocard.models.MessagesModel;
import com.brisara.mrb.niroocard.models.ProfileInfo;
import com.brisara.mrb.niroocard.tools.FileReadWriterProfile;
import com.brisara.mrb.niroocard.tools.UrlAddress;
import com.brisara.mrb.niroocard.tools.WebRequest;
import com.smarteist.autoimageslider.SliderLayout;
import com.smarteist.autoimageslider.SliderView;
import com.telnono.lib.mbl.MenuActivity;
import com.telnono.lib.mbl.activities.ChargeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Back-press counter for the double-press exit: 1 means no recent press and 2 means one press
     * in the last two seconds; onBackPressed raises it and a delayed task resets it.
     */
    int doubleBackToExitPressed = 1;
    int REQUEST_CODE = 102;
    private static final String TAG = "MainActivity";

    /**
     * Profile shared by GetDataFromServer and its response callback: it is loaded from storage
     * before the request, supplies the Authorization token, and is then updated field by field and
     * saved again.
     */
    ProfileInfo profileInfo;
    /**
     * Reads and writes the stored profile JSON; the exit item in the drawer writes an empty string
     * through its own instance to sign the user out.
     */
    FileReadWriterProfile fileReadWriterProfile;

    Button btnProfileDetail, btnTransitionList, btnCardManaging, btnParsianHamrahBank, btnServices , btnAboutUs;

    SliderLayout sliderLayout;

    public BottomNavigationView bottomNavigationView;

    ImageView car, dark_mode, charity, cardTransition, internetPackages,imgInsurance,
            restMoney, travel_ticket,insurance;

    LinearLayout linearGymClub, linearRestMoney, linear_car, linear_bimeh,linear_nikookari;

    TextView txtInsurance;

    //navmenu
    NavigationView nav;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle toggle;

    LinearLayout linearNiroocardBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        btnProfileDetail = findViewById(R.id.btnProfileDetail);
        btnTransitionList = findViewById(R.id.btnTransitionList);
        btnCardManaging = findViewById(R.id.btnCardManaging);
        btnParsianHamrahBank = findViewById(R.id.btnParsianHamrahBank);
        btnServices = findViewById(R.id.btnServices);

        sliderLayout = findViewById(R.id.imageSlider);


        // Each slide is a new SliderView added in turn, so the banner cycles through two images
        // and advances every seven seconds.
        SliderView sliderView = new SliderView(this);

        sliderView.setImageDrawable(R.drawable.imageslider2);

        sliderView.setImageScaleType(ImageView.ScaleType.FIT_XY);
        sliderLayout.addSliderView(sliderView);

        sliderView = new SliderView(this);

        sliderView.setImageDrawable(R.drawable.imageslider1);

        sliderView.setImageScaleType(ImageView.ScaleType.FIT_XY);
        sliderLayout.addSliderView(sliderView);

        sliderLayout.setElevation(600);
        sliderLayout.setScrollTimeInSec(7);
        sliderLayout.setIndicatorAnimation(SliderLayout.Animations.DROP);

        btnAboutUs = findViewById(R.id.btnAboutUs);

        bottomNavigationView = findViewById(R.id.bottom_nav_menu);

        car = findViewById(R.id.car);
        travel_ticket = findViewById(R.id.travel_ticket);
        dark_mode = findViewById(R.id.dark_mode);

        linearNiroocardBanner = findViewById(R.id.linearNiroocardBanner);
        linearGymClub = findViewById(R.id.Gymclub);
        linearRestMoney = findViewById(R.id.linearRestMoney);
        linear_car = findViewById(R.id.linear_car);
        linear_bimeh = findViewById(R.id.linear_bimeh);
        linear_nikookari = findViewById(R.id.linear_nikookari);
        txtInsurance=findViewById(R.id.txtinsurance);
        imgInsurance=findViewById(R.id.imginsurance);

        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Runs before the drawer is wired up; it shows a progress dialog at once and sends the
        // profile request in the background.
        GetDataFromServer();

        //navmenu
        nav = findViewById(R.id.navmenu);
        drawerLayout = findViewById(R.id.drawer);
        toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(toggle);
        // With the indicator disabled, the toolbar shows no drawer icon, so the drawer opens
        // through the bottom menu's "other" item or a swipe. The toggle stays registered as a
        // drawer listener.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();
        // Starts the messages request early so the bottom menu icon can switch to the unread state
        // while the rest of the screen is set up.
        getMessages();
        // Most items start an activity and close the drawer; the terms and help items hand a URL
        // under UrlAddress.BaseUrl to whatever app handles ACTION_VIEW. Returning true marks the
        // tapped item as selected.
        nav.setNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.nav_about:
                    startActivity(new Intent(MainActivity.this, AboutUsActivity.class));
                    drawerLayout.closeDrawer(GravityCompat.START);
                    break;
                case R.id.nav_transition_list:
                    startActivity(new Intent(MainActivity.this, UserTransitionActivity.class));
                    drawerLayout.closeDrawer(GravityCompat.START);
                    break;
                case R.id.nav_personal_info:
                    Intent i = new Intent(MainActivity.this, ProfileActivity.class);
                    startActivity(i);
                    drawerLayout.closeDrawer(GravityCompat.START);
                    break;

                case R.id.nav_offers:
                    startActivity(new Intent(MainActivity.this, OffersActivity.class));

                    break;
                case R.id.nav_ghavanin: {
                    Uri uri = Uri.parse(  UrlAddress.BaseUrl+
                            "assets/index/Terms_and_Conditions.html");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    break;
                }

                // Signing out overwrites the stored profile, which drops the saved token, then
                // opens LoginActivity and finishes this screen so Back cannot return to it.
                case R.id.exitprofile:
                    Toast.makeText(getApplicationContext(), " خروج از حساب کاربری", Toast.LENGTH_SHORT).show();
                    FileReadWriterProfile fileReadWriterProfile = new FileReadWriterProfile();
                    fileReadWriterProfile.Write("", MainActivity.this);
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    finish();
                    break;

                    case R.id.rahnama: {
                        Uri uri = Uri.parse(  UrlAddress.BaseUrl+
                                "assets/marketplace/Pdf%20help/App_help.pdf");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        break;
                    }
            }
            return true;
        });

        //qr code category
        FloatingActionButton qrCode = findViewById(R.id.qrCode);
        qrCode.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, ScannerActivity.class)));

        // The tile, its label and its icon all open the same insurance list, so a tap anywhere on
        // the tile has the same effect.
        linear_bimeh.setOnClickListener(v -> startActivity(new Intent(this,BimehList.class)));
        txtInsurance.setOnClickListener(v -> startActivity(new Intent(this,BimehList.class)));
        imgInsurance.setOnClickListener(v -> startActivity(new Intent(this,BimehList.class)));


        linear_car.setOnClickListener(v -> startActivity(new Intent(MainActivity.this,
                SoonActivity.class)));
        car.setOnClickListener(v -> startActivity(new Intent(MainActivity.this,
                SoonActivity.class)));

        cardTransition = findViewById(R.id.cardTransition);
        internetPackages = findViewById(R.id.internetPackages);
        restMoney = findViewById(R.id.restMoney);
        charity = findViewById(R.id.charity);

        dark_mode.setOnClickListener(v -> startActivity(new Intent(MainActivity.this,
                SecondMainActivity.class)));
        charity.setOnClickListener(v -> {
            startActivity(new Intent(MainActivity.this, Nikookari.class));
        });
        linearGymClub.setOnClickListener(v -> {
            Intent storesIntent = new Intent(MainActivity.this, StoresActivity.class);
            startActivity(storesIntent);
        });

        internetPackages.setOnClickListener(v -> {
            startActivity(new Intent(MainActivity.this, SoonActivity.class));
        });
        linearRestMoney.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, OrganizationList.class);
            startActivity(intent);
        });
        car.setOnClickListener(v -> startActivity(new Intent(MainActivity.this,
                SoonActivity.class)));

        travel_ticket.setOnClickListener(v -> startActivity(new Intent(MainActivity.this,
                SoonActivity.class)));

        // Opens the card club menu from the library activity and passes it the username, password
        // and customerClub extras it reads at start.
        linearNiroocardBanner.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, MenuActivity.class);
            intent.putExtra("username", "club.user@mail.example");
            intent.putExtra("password", "PASSWORD_PLACEHOLDER");
            intent.putExtra("customerClub", "https://cardclub.example");
            startActivity(intent);
        });

        linear_nikookari.setOnClickListener(v -> {
            startActivity(new Intent(MainActivity.this, Nikookari.class));
        });

        linear_car = findViewById(R.id.linear_car);
        linear_car.setOnClickListener(v -> {
            startActivity(new Intent(MainActivity.this, SoonActivity.class));
        });

        // Only the notification item starts an activity. Support opens a dialog, "other" opens the
        // drawer and wallet shows a toast. Returning true lets the tapped item appear selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.support:
                    showSupportDialog(MainActivity.this,
                            "برای اطلاعات بیشتر به سایت کارت باشگاه مراجعه نمائید یا با فشردن کلید زیر، با پشتیبانی تماس حاصل فرمائید.");
                    break;
                case R.id.notification:
                    Intent notificationIntent = new Intent(MainActivity.this, MessagesActivity.class);
                    startActivity(notificationIntent);
                    break;
                case R.id.other:
                    drawerLayout.openDrawer(GravityCompat.START);
                    break;
                case R.id.wallet:
                    Toast.makeText(getApplicationContext(), "کیف پول درحال حاضر در دسترس نمی باشد... ", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    // Nothing to do
            }
            return true;

        });


        try { //Update
            // Asks the version endpoint for the newest version code as plain text. The callback
            // acts only on a non-null response whose status divided by 100 is 2 (for example 200
            // or 204) and which Retrofit also marks successful.
            WebRequest request = new WebRequest("GET", UrlAddress.VersionApp, response -> {
                if (response != null)
                    if (response.Response.code() / 100 == 2 && response.Response.isSuccessful()) {
                        try {
                            // The body is trimmed before parsing, so "15\n" becomes 15; an
                            // installed versionCode of 14 then shows the dialog. A body that is
                            // not a whole number throws, and the catch below only logs it.
                            String ver = response.GetText();
                            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            int version = pInfo.versionCode;
                            if (version < Integer.parseInt(ver.trim())) {
                                // The dialog cannot be cancelled, and both buttons end the
                                // activity. The negative button first opens the download page in a
                                // browser, so the user cannot keep using an outdated build from
                                // this screen.
                                new AlertDialog.Builder(MainActivity.this)
                                        .setTitle("بروزرسانی")
                                        .setMessage("نسخه جدید در دسترس می باشد\n "
                                                + "لطفا نسخه جدید را از سایت  cardclub.example دریافت نمائید")
                                        .setPositiveButton("تایید", (dialog, which) -> finish())
                                        .setNegativeButton("لینک دانلود", (dialog, which) -> {

                                            openLink("https://cardclub.example/assets/marketplace/app/App.apk");
                                            finish();
                                        })
                                        .setCancelable(false)
                                        .show();

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
            });
            // The request object is configured before Run, which sends it; a constructor or Run
            // failure is caught and only logged.
            request.TrustEverySSL = false;
            request.Run();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //OnClickSupport
    private void showSupportDialog(AppCompatActivity activity, String description) {

        // SupportDialog builds and shows its own dialog from the given activity; the description
        // is the text shown above its contact button.
        final SupportDialog supportDialog = new SupportDialog(activity);
        supportDialog.createDialog(description);

    }

    /**
     * onChargeClick, onGymClick and onBillPaymentClick take a View, so layout onClick attributes
     * can call them; none is wired in onCreate.
     */
    public void onChargeClick(View view) {
        Intent chargeIntent = new Intent(MainActivity.this, ChargeActivity.class);
        startActivity(chargeIntent);
    }

    public void onGymClick(View view) {
        Intent storesIntent = new Intent(MainActivity.this, StoresActivity.class);
        startActivity(storesIntent);
    }

    public void onBillPaymentClick(View view) {
        Intent billPaymentIntent = new Intent(MainActivity.this, BillActivity.class);
        startActivity(billPaymentIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults is checked, and requestCode is not compared with
        // REQUEST_CODE, so any granted first permission starts the download.
        if (grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadUpdate();
        }
    }

    @Override
    public void onBackPressed() {
        // The drawer is closed on every back press, including the one that exits.
        drawerLayout.closeDrawer(GravityCompat.START);

        // First press: counter goes 1 to 2 and a toast asks for a second press. A second press
        // within two seconds finds 2, finishes every activity in the task and ends the process.
        if (doubleBackToExitPressed == 2) {
            finishAffinity();
            System.exit(0);

        } else {
            doubleBackToExitPressed++;
            blackToast();

        }
        // Each press posts its own reset to 1 after 2000 ms. For example, presses at 0 ms and 2500
        // ms do not exit, because the reset from the first press runs at 2000 ms.
        new Handler().postDelayed(() -> doubleBackToExitPressed = 1, 2000);
    }

    private void blackToast() {

        LayoutInflater inflater = getLayoutInflater();
        // Inflates the custom black toast layout; the root found by toast_layout_root is only a
        // parent for layout parameters, since attachToRoot defaults to false when a root is given.
        View layout = inflater.inflate(
                R.layout.black_toast,
                findViewById(R.id.toast_layout_root)
        );

        TextView text = layout.findViewById(R.id.text);
        text.setText("برای خروج از برنامه دوباره بازگشت را بزنید");

        // A Toast built with new and given a custom view through setView shows that view for
        // LENGTH_LONG instead of the standard text toast.
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    public void GetDataFromServer() {
        // The progress dialog cannot be dismissed by the user; only the response callback below
        // dismisses it, whatever the response is.
        ProgressDialog progDailog = ProgressDialog.show(
                this, "", "درحال دریافت اطلاعات کاربری...", true, true);
        progDailog.setCancelable(false);
        progDailog.show();

        fileReadWriterProfile = new FileReadWriterProfile();
        // The profile from storage must hold the token, because the Authorization header is filled
        // from it before Run; the fields from the server are merged into this object.
        profileInfo = new Gson().fromJson(fileReadWriterProfile.Read(this), ProfileInfo.class);

        WebRequest request = new WebRequest(
                "GET", UrlAddress.User, response -> {
            progDailog.dismiss();

            // A null response only dismisses the dialog, so the profile keeps its stored values
            // and the screen stays open.
            if (response != null) {
                if (response != null && response.Response.code() / 100 == 2 && response.Response.isSuccessful()) {
                    // The merge and file write run on the UI thread, so reads and writes of
                    // profileInfo happen on one thread.
                    runOnUiThread(() -> {

                        try {
                            // Android's JSONObject.getString returns the text "null" for a JSON
                            // null, so each field is copied only when it is not that text; the
                            // stored value stays otherwise. A missing key throws JSONException,
                            // which skips the remaining fields and the write.
                            JSONObject profileData = new JSONObject(response.GetText());

                            if (profileData.getString("first_name") != null && !profileData.getString("first_name").equals("null"))
                                profileInfo.setFirst_name(profileData.getString("first_name"));
                            if (profileData.getString("last_name") != null && !profileData.getString("last_name").equals("null"))
                                profileInfo.setLast_name(profileData.getString("last_name"));
                            if (profileData.getString("melli_code") != null && !profileData.getString("melli_code").equals("null"))
                                profileInfo.setMelli_code(profileData.getString("melli_code"));
                            if (profileData.getString("gender") != null && !profileData.getString("gender").equals("null"))
                                profileInfo.setGender(profileData.getString("gender"));
                            if (profileData.getString("phone") != null && !profileData.getString("phone").equals("null"))
                                profileInfo.setPhone(profileData.getString("phone"));
                            if (profileData.getString("alternative_phone") != null && !profileData.getString("alternative_phone").equals("null"))
                                profileInfo.setAlternative_phone(profileData.getString("alternative_phone"));
                            if (profileData.getString("email") != null && !profileData.getString("email").equals("null"))
                                profileInfo.setEmail(profileData.getString("email"));
                            if (profileData.getString("state") != null && !profileData.getString("state").equals("null"))
                                profileInfo.setState(profileData.getString("state"));
                            if (profileData.getString("city") != null && !profileData.getString("city").equals("null"))
                                profileInfo.setCity(profileData.getString("city"));
                            if (profileData.getString("address") != null && !profileData.getString("address").equals("null"))
                                profileInfo.setAddress(profileData.getString("address"));
                            if (profileData.getString("cart_number") != null && !profileData.getString("cart_number").equals("null"))
                                profileInfo.setCart_number(profileData.getString("cart_number"));

                            // Saves the merged profile, token included, so the next launch starts
                            // from these values even before the request returns.
                            fileReadWriterProfile.Write(new Gson().toJson(profileInfo), this);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });

                } else {
                    // Any other status, such as 401 or 500, shows a generic error toast and closes
                    // the home screen.
                    Toast.makeText(this, "خطای داخلی", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
        request.Header.put("Authorization", profileInfo.getToken());
        request.TrustEverySSL = false;
        request.Run();
    }

    private void getMessages() {
        // The messages list is requested asynchronously through Retrofit; its only effect on this
        // screen is the icon of the notification item.
        Call<List<MessagesModel>> call = RetrofitUserMessagesApi.getService().getMessagesModel();

        call.enqueue(new Callback<List<MessagesModel>>() {
            @Override
            public void onResponse(Call<List<MessagesModel>> call, Response<List<MessagesModel>> response) {
                // The third item of the bottom menu shows the unread icon when the server returns
                // at least one message, and the plain icon for an empty list or an error reply.
                if (response.body() != null && response.body().size() > 0) {
                    bottomNavigationView.getMenu().getItem(2).setIcon(R.drawable.has_notification);
                } else {
                    bottomNavigationView.getMenu().getItem(2).setIcon(R.drawable.notification_icon);
                }
            }

            @Override
            public void onFailure(Call<List<MessagesModel>> call, Throwable t) {
                // On network or parsing failure the icon is left as it was, and the throwable's
                // message is shown as a toast.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void downloadUpdate() {
        update();
    }

    private void update() {

        // The package is written to the public Downloads folder under a fixed file name, and
        // apkPath keeps that path for the signature check once the download finishes.
        String destination = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";
        String fileName = "AppName.apk";
        destination += fileName;
        final String apkPath = destination;
        final Uri uri = Uri.fromFile(new File(destination));

        File file = new File(destination);
        // Any earlier copy at the path is deleted first, so the file checked after the download is
        // the new one.
        if (file.exists())
            file.delete();

        String url = "https://apps.example/bb.apk";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDescription("notification_description");
        request.setTitle("باشگاه");
        request.setDestinationUri(uri);
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // The id returned by enqueue identifies this download later, when the installer asks
        // DownloadManager for its content URI and MIME type.
        final long downloadId = manager.enqueue(request);

//set BroadcastReceiver to install app when .apk is downloaded
        BroadcastReceiver onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctxt, Intent intent) {
                // The installer opens only when the downloaded archive passes
                // hasSameSignatureAsApp. In either case the receiver unregisters itself, so it
                // reacts once, and the activity finishes.
                if (hasSameSignatureAsApp(apkPath)) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the content URI
                    // returned by getUriForDownloadedFile.
                    install.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    install.setDataAndType(manager.getUriForDownloadedFile(downloadId),
                            manager.getMimeTypeForDownloadedFile(downloadId));
                    startActivity(install);
                }

                unregisterReceiver(this);
                finish();
            }
        };
        // The receiver listens for every DownloadManager completion broadcast and is registered
        // after enqueue.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Returns true only when the archive at apkPath parses, has the same package name as this app,
     * and its signature array equals the installed app's signature array element by element. It
     * returns false for an unreadable file, null signatures or a package lookup failure.
     */
    private boolean hasSameSignatureAsApp(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || installed.signatures == null)
                return false;
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void intentToInstall() {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            // From API 24 (N) the file is shared through the app's FileProvider authority as a
            // content URI; older versions pass a plain file URI. Both point to APPS/AnyName.apk on
            // external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                uri = FileProvider.getUriForFile(this, "com.brisara.mrb.niroocard.provider", new File(Environment.getExternalStorageDirectory() + "/APPS/AnyName.apk"));
            else
                uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/APPS/AnyName.apk"));

            // The package archive MIME type makes the system route the intent to the package
            // installer; any failure, such as no matching provider path, is shown as a toast.
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the response body into the given file, 1024 bytes at a time. The loop
     * ends when read returns 0 or -1. Any failure is logged and shown as a toast, and no exception
     * is passed to the caller.
     */
    public void DownloadFile(String fileURL, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            URL url = new URL(fileURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("GET");
            connection.connect();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.close();

        } catch (Exception e) {
            System.out.println("exception in DownloadFile: --------" + e.toString());
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it, usually a browser.
     */
    private void openLink(String urlStr) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
        startActivity(browserIntent);
    }

}
