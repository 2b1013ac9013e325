/*
 * Home screen that routes the user to the app's other screens. onCreate binds views and sets their
 * click handlers: four service icons open SoonActivity, the profile picture opens ProfileActivity,
 * and other views open MenuActivity and StoresActivity. It also fills an auto-scrolling image
 * slider, a two-page ViewPager of service buttons whose dot indicators follow the selected page, a
 * bottom navigation bar and a side drawer menu. Back presses are counted in a field that
 * onBackPressed raises and a delayed task resets, so two presses within two seconds close the app.
 */
package com.brisara.mrb.niroocard.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.activities.bill.BillActivity;
import com.brisara.mrb.niroocard.activities.internet.InternetPackagesActivity;
import com.brisara.mrb.niroocard.activities.restmoney.RestMoneyActivity;
import com.brisara.mrb.niroocard.activities.stores.StoresActivity;
import com.brisara.mrb.niroocard.dialogs.SupportDialog;
import com.brisara.mrb.niroocard.tools.FileReadWriterProfile;
import com.brisara.mrb.niroocard.tools.UrlAddress;
import com.smarteist.autoimageslider.SliderLayout;
import com.smarteist.autoimageslider.SliderView;
import com.telnono.lib.mbl.MenuActivity;
import com.telnono.lib.mbl.activities.ChargeActivity;

public class SecondMainActivity extends AppCompatActivity {
    private static final String TAG = "SecondMainActivity";
    /**
     * Counts back presses: 1 means none is pending, and 2 means one press came in the last two
     * seconds, so the next press exits.
     */
    int doubleBackToExitPressed = 1;
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private LinearLayout dotsLayout;
    private ImageView secondDot, firstDot;
    /**
     * Layout ids for the ViewPager pages; getCount and instantiateItem both index into this array,
     * so it is filled before the adapter is attached.
     */
    private int[] layouts;
    SliderLayout sliderLayout;
    ImageView charity, carServices, travel_ticket, insuranceService, profilePic;
    LinearLayout linearCustomrsClub;
    public BottomNavigationView bottomNavigationView;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle toggle;
    NavigationView nav;
    View parsi_services;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_main);

        // The lambda reads drawerLayout only when clicked, after onCreate has assigned it further
        // down, so the later findViewById is enough.
        findViewById(R.id.btn_second_menu).setOnClickListener(view -> drawerLayout.openDrawer(Gravity.START));

        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);

        firstDot = findViewById(R.id.firstDot);
        secondDot = findViewById(R.id.secondDot);
        firstDot.setBackgroundResource(R.drawable.pager_dot_selected);
        secondDot.setBackgroundResource(R.drawable.pager_dot_not_selected);

        sliderLayout = findViewById(R.id.imageSlider);
        charity = findViewById(R.id.charity);
        carServices = findViewById(R.id.carServices);
        travel_ticket = findViewById(R.id.travel_ticket);
        insuranceService = findViewById(R.id.insuranceService);
        parsi_services = findViewById(R.id.parsi_services);
        profilePic = findViewById(R.id.profilePic);
        nav = findViewById(R.id.navmenu);
        drawerLayout = findViewById(R.id.drawer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toggle ties the toolbar's navigation button to the drawer, using the two string
        // resources as its open and close descriptions; adding it as a drawer listener lets it
        // follow the drawer's slides.
        toggle = new ActionBarDrawerToggle(SecondMainActivity.this, drawerLayout, toolbar, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(toggle);

        charity.setOnClickListener(view -> {
            Intent intent = new Intent(SecondMainActivity.this, SoonActivity.class);
            startActivity(intent);
        });
        carServices.setOnClickListener(view -> {
            Intent intent = new Intent(SecondMainActivity.this, SoonActivity.class);
            startActivity(intent);
        });
        travel_ticket.setOnClickListener(view -> {
            Intent intent = new Intent(SecondMainActivity.this, SoonActivity.class);
            startActivity(intent);
        });
        insuranceService.setOnClickListener(view -> {
            Intent intent = new Intent(SecondMainActivity.this, SoonActivity.class);
            startActivity(intent);
        });
        profilePic.setOnClickListener(view -> {
            Intent intent = new Intent(SecondMainActivity.this, ProfileActivity.class);
            startActivity(intent);

        });

        // Opens the library's MenuActivity and passes username, password and customerClub as
        // string extras for that screen to read.
        parsi_services.setOnClickListener(v -> {

            Intent intent = new Intent(this, MenuActivity.class);
            intent.putExtra("username", "appuser@club.example");
            intent.putExtra("password", "YOUR_PASSWORD");
            intent.putExtra("customerClub", "https://club.example");
            startActivity(intent);
        });

        findViewById(R.id.cl_second_club).setOnClickListener(v -> {
            Intent storesIntent = new Intent(this, StoresActivity.class);
            startActivity(storesIntent);
        });

        sliderLayout.setIndicatorAnimation(SliderLayout.Animations.FILL);
        // Slides advance every second, and FILL picks the indicator's animation style.
        sliderLayout.setScrollTimeInSec(1);

        // Runs after sliderLayout has been found above, since it adds each SliderView to it.
        setSliderViews();

        // layouts of all welcome sliders
        layouts = new int[]{
                R.layout.content_slider_one,
                R.layout.content_slider_two};

        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        // The listener field is initialised when the activity object is built, so it already
        // exists here; it keeps the two dots in step with swipes.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        bottomNavigationView = findViewById(R.id.bottom_nav_menu);
        // Returning true for every id, including support and wallet, which only show a dialog or a
        // toast, marks the tapped item as selected in the bar.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.support:
                    showSupportDialog(this, "برای اطلاعات بیشتر به سایت آسمان‌پی مراجعه نمائید یا با فشردن کلید زیر، با پشتیبانی تماس حاصل فرمائید.");
                    break;
                case R.id.wallet:
                    Toast.makeText(getApplicationContext(), "کیف پول درحال حاضر در دسترس نمی باشد... ", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.notification:
                    Intent intent = new Intent(SecondMainActivity.this, MessagesActivity.class);
                    startActivity(intent);
                    break;
            }
            return true;
        });

        nav.setNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {

                case R.id.nav_transition_list:
                    startActivity(new Intent(SecondMainActivity.this, UserTransitionActivity.class));
                    drawerLayout.closeDrawer(Gravity.START);
                    break;
                // Passes an empty string to FileReadWriterProfile.Write, then starts LoginActivity
                // and finishes this screen so Back does not lead back to it.
                case R.id.exitprofile:
                    Toast.makeText(getApplicationContext(), " خروج از حساب کاربری", Toast.LENGTH_SHORT).show();
                    FileReadWriterProfile fileReadWriterProfile = new FileReadWriterProfile();
                    fileReadWriterProfile.Write("", SecondMainActivity.this);
                    Intent mainIntent = new Intent(SecondMainActivity.this, LoginActivity.class);
                    SecondMainActivity.this.startActivity(mainIntent);
                    SecondMainActivity.this.finish();
                    break;
                case R.id.nav_personal_info:
                    Intent i = new Intent(SecondMainActivity.this, ProfileActivity.class);
                    startActivity(i);
                    drawerLayout.closeDrawer(Gravity.START);
                    break;
                case R.id.nav_about:
                    startActivity(new Intent(SecondMainActivity.this, AboutUsActivity.class));
                    drawerLayout.closeDrawer(Gravity.START);
                    break;
                case R.id.nav_ghavanin:
                    // This entry and the help entry both build their address by appending a path
                    // to UrlAddress.BaseUrl and hand it to whichever app handles ACTION_VIEW for
                    // it.
                    Uri uri = Uri.parse(UrlAddress.BaseUrl + "assets/index/Terms_and_Conditions.html");
                    Intent intentGhavanin = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intentGhavanin);
                    break;
                case R.id.nav_offers:
                    startActivity(new Intent(SecondMainActivity.this, OffersActivity.class));
                    break;
                case R.id.rahnama:
                       uri = Uri.parse(UrlAddress.BaseUrl + "assets/marketplace/Pdf%20help/App_help.pdf");
                       Intent helpIntent= new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(helpIntent);
                    break;
            }
            return true;
        });
    }

    private void showSupportDialog(AppCompatActivity activity, String title) {
        SupportDialog dialog = new SupportDialog(activity);
        dialog.createDialog(title);
    }


    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    private void launchHomeScreen() {
        startActivity(new Intent(SecondMainActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Slider view
     */
    private void setSliderViews() {
        // Runs for i = 0, 1 and 2, adding three slides in that order, each with the same drawable.
        for (int i = 0; i <= 2; i++) {

            SliderView sliderView = new SliderView(this);
            switch (i) {
                case 0:
                    sliderView.setImageDrawable(R.drawable.bmw_car_img);
                    break;
                case 1:
                    sliderView.setImageDrawable(R.drawable.bmw_car_img);
                    break;
                case 2:
                    sliderView.setImageDrawable(R.drawable.bmw_car_img);
                    break;
            }
            sliderView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
            // The click lambda needs an effectively final copy of the loop index; the toast shows
            // the index plus one, so the first slide reports 1.
            final int finalI = i;
            sliderView.setOnSliderClickListener(v -> Toast.makeText(this, "اسلایدر شماره " + (finalI + 1), Toast.LENGTH_SHORT).show());

            sliderLayout.addSliderView(sliderView);
        }
    }

    // viewpager change listener
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Any position other than 0 selects the second dot, which covers both pages while
            // layouts holds two entries.
            if (position == 0) {
                firstDot.setBackgroundResource(R.drawable.pager_dot_selected);
                secondDot.setBackgroundResource(R.drawable.pager_dot_not_selected);
            } else {
                firstDot.setBackgroundResource(R.drawable.pager_dot_not_selected);
                secondDot.setBackgroundResource(R.drawable.pager_dot_selected);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * View pager adapter
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layouts[position], container, false);
            // The buttons below are looked up through the activity rather than through the
            // inflated page, so the page is added to the container first, placing it in the
            // window's view tree where those lookups search.
            container.addView(view);

            // Page 0 wires only cardTransition and restMoney, while page 1 wires charge, internet
            // packages and bill payment.
            if (position == 0) {
                Button cardTransition = findViewById(R.id.cardTransition);
                Button restMoney = findViewById(R.id.restMoney);
                Button charge = findViewById(R.id.charge);
                Button internetPackages = findViewById(R.id.internetPackages);
                Button payBills = findViewById(R.id.payBills);

                cardTransition.setOnClickListener(v -> startActivity(new Intent(SecondMainActivity.this, CardTransitionActivity.class)));

                restMoney.setOnClickListener(v -> startActivity(new Intent(SecondMainActivity.this, RestMoneyActivity.class)));
            } else if (position == 1) {
                Button charge = findViewById(R.id.charge);
                Button internetPackages = findViewById(R.id.internetPackages);
                Button payBills = findViewById(R.id.payBills);

                charge.setOnClickListener(v -> startActivity(new Intent(SecondMainActivity.this, ChargeActivity.class)));
                internetPackages.setOnClickListener(v -> startActivity(new Intent(SecondMainActivity.this, InternetPackagesActivity.class)));
                payBills.setOnClickListener(v -> startActivity(new Intent(SecondMainActivity.this, BillActivity.class)));
            }
            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough to match a page to its view.
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes the page view that instantiateItem added, once the pager drops that page.
            container.removeView(view);
        }
    }

    @Override
    public void onBackPressed() {
        // The drawer is closed on every back press, including the one that exits.
        drawerLayout.closeDrawer(Gravity.START);

        // For example, the first press finds 1, raises it to 2 and shows the hint toast; a second
        // press within two seconds finds 2, finishes every activity in the task and ends the
        // process.
        if (doubleBackToExitPressed == 2) {
            finishAffinity();
            System.exit(0);
        } else {

            doubleBackToExitPressed++;

            blackToast();
        }
        // Every press schedules a reset to 1 after 2000 ms, so a second press that comes later
        // than that only shows the hint again.
        new Handler().postDelayed(() -> doubleBackToExitPressed = 1, 2000);
    }


    /**
     * Builds a long toast from the black_toast layout carrying the exit hint, shown on the first
     * back press.
     */
    private void blackToast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.black_toast,
                findViewById(R.id.toast_layout_root));

        TextView text = layout.findViewById(R.id.text);
        text.setText("برای خروج از برنامه دوباره بازگشت را بزنید");

        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

}
