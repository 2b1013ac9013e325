/*
 * Shows the account lines of the last balance inquiry together with the current Persian date and
 * clock time. The screen reads the static BalanceActivity.accounts list, set by BalanceActivity's
 * submit handler, and hands that same list to a BalanceAdapter in a vertical RecyclerView. Nothing
 * is passed through the intent.
 */
package com.telnono.lib.mbl.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.telnono.lib.mbl.CustomViews.BalanceAdapter;
import com.telnono.lib.mbl.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BalanceDetailsActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ImageView backButton;
    private TextView timeText;
    private TextView dateText;
    private TextView statusText;
    private BalanceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_details);
        try {
            // The catch covers a theme without an action bar, where getSupportActionBar returns
            // null.
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView = findViewById(R.id.recycler);
        backButton = findViewById(R.id.backBtn);
        timeText = findViewById(R.id.time_txt);
        dateText = findViewById(R.id.date_txt);
        statusText = findViewById(R.id.status_txt);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // BalanceActivity.accounts must be set before this screen starts. A null list throws
        // here.
        Log.d("items ", BalanceActivity.accounts.size() + " ");
        // The status text is fixed. This screen opens only from the details button, which is shown
        // only when a balance was returned.
        statusText.setText("موفق");
        PersianCalendar persianCalendar = new PersianCalendar();
        int persianYear = persianCalendar.getPersianYear();
        // The month from PersianCalendar is taken as zero-based and incremented. Month and day are
        // then padded to two digits, so month index 6 and day 5 become 07 and 05, giving
        // year/07/05.
        int persianMonth = persianCalendar.getPersianMonth() + 1;
        int persianDay = persianCalendar.getPersianDay();
        String year = String.valueOf(persianYear);
        String month;
        String day;
        if (persianMonth < 10) {
            month = "0" + String.valueOf(persianMonth);
        } else {
            month = String.valueOf(persianMonth);
        }
        if (persianDay < 10) {
            day = "0" + String.valueOf(persianDay);
        } else {
            day = String.valueOf(persianDay);
        }
        String todayDate = year + "/" + month + "/" + day;
        dateText.setText(todayDate);
        // The clock time is formatted as 24-hour HH:mm:ss from the device's current time in its
        // default time zone.
        SimpleDateFormat sdformat = new SimpleDateFormat("HH:mm:ss");
        String time = sdformat.format(new Date());
        timeText.setText(time);
        // The adapter keeps the same list object that BalanceActivity stored, not a copy.
        adapter = new BalanceAdapter(BalanceActivity.accounts, this);
        // A LinearLayoutManager lays the rows out vertically by default.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
