/*
 * Turnover screen where the user picks a from-date and a till-date with Persian calendar picker
 * dialogs. onCreate binds the two date buttons but attaches no listeners. pickFromDate and
 * pickTillDate have the public void (View) signature used by layout onClick handlers. Each call
 * builds a new PersianDatePickerDialog into the shared picker field and shows it. On selection,
 * the date is written as text onto the matching button and shown in a toast. The two dialogs
 * differ only in styling: the from-date one is dark, uses a font loaded from assets and is set
 * non-cancelable.
 */
package com.brisara.mrb.niroocard.activities.wallet;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brisara.mrb.niroocard.R;

import ir.hamsaa.persiandatepicker.Listener;
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public class WalletTurnoverActivity extends AppCompatActivity {

    Button fromDate, tillDate;
    /**
     * Overwritten by each pick call, so it refers only to the most recently opened dialog.
     */
    private PersianDatePickerDialog picker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_turnover);

        fromDate = findViewById(R.id.fromDate);
        tillDate = findViewById(R.id.tillDate);

    }

    public void pickTillDate(View v) {

        PersianCalendar initDate = new PersianCalendar();
        // Both pickers open on the same fixed Persian date rather than today; the visible today
        // button lets the user jump to the current date.
        initDate.setPersianDate(1370, 3, 13);

        picker = new PersianDatePickerDialog(this)
                .setPositiveButtonString("باشه")
                .setNegativeButton("بیخیال")
                .setTodayButton("امروز")
                .setTodayButtonVisible(true)
                .setMinYear(1300)
                .setMaxYear(-1)
                .setInitDate(initDate)
                .setActionTextColor(Color.GRAY)
                .setTitleType(2)
                .setShowInBottomSheet(false)
                .setListener(new Listener() {
                    @Override
                    public void onDateSelected(PersianCalendar persianCalendar) {
                        // The parts are joined with "/" without zero padding, so a month of 5
                        // appears as "5", not "05". The leading empty string forces string
                        // concatenation instead of adding the ints.
                        String pickedDate = "" + persianCalendar.getPersianYear() + "/" + persianCalendar.getPersianMonth() + "/" + persianCalendar.getPersianDay();
                        Toast.makeText(WalletTurnoverActivity.this, pickedDate, Toast.LENGTH_SHORT).show();
                        tillDate.setText(pickedDate);

                    }

                    @Override
                    public void onDismissed() {

                    }
                })
        ;

        picker.show();

    }

    public void pickFromDate(final View v) {
        // A new Typeface is created from the bundled asset on every call of this method.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "shabnam.ttf");
        PersianCalendar initDate = new PersianCalendar();
        initDate.setPersianDate(1370, 3, 13);

        picker = new PersianDatePickerDialog(this)
                .setPositiveButtonString("باشه")
                .setNegativeButton("بیخیال")
                .setTodayButton("امروز")
                .setTodayButtonVisible(true)
                .setMinYear(1300)
                .setMaxYear(-1)
                .setInitDate(initDate)
                .setActionTextColor(Color.WHITE)
                .setTypeFace(typeface)
                .setBackgroundColor(Color.BLACK)
                .setTitleColor(Color.WHITE)
                .setActionTextColor(Color.WHITE)
                .setPickerBackgroundDrawable(R.drawable.darkmode_bg)
                .setTitleType(1)
                .setCancelable(false)
                .setListener(new Listener() {
                    @Override
                    public void onDateSelected(PersianCalendar persianCalendar) {
                        // Same year/month/day format as the till-date picker, but the result is
                        // written onto the fromDate button.
                        String pickedDate = "" + persianCalendar.getPersianYear() + "/" + persianCalendar.getPersianMonth() + "/" + persianCalendar.getPersianDay();
                        Toast.makeText(WalletTurnoverActivity.this, pickedDate, Toast.LENGTH_SHORT).show();
                        fromDate.setText(pickedDate);
                    }

                    @Override
                    public void onDismissed() {

                    }
                })
        ;

        picker.show();
    }
}
