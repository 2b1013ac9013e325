/*
 * Shows the operator, SIM type and operator image handed over in the launching intent, and lists
 * internet packages filtered by a period chosen in a spinner. The spinner's selection listener is
 * the only caller of getInternetPackagesList. That method rebuilds an eight-row list stamped with
 * the chosen spinner text and hands it to initRecyclerView, which attaches a new adapter. The
 * header views are filled only when the InternetPackageChoosedItem extra is present, so a plain
 * launch leaves them at their layout defaults.
 */
package com.brisara.mrb.niroocard.activities.internet;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.adapters.InternetPackegesAdapter;
import com.brisara.mrb.niroocard.models.InternetPackagesList;

import java.util.ArrayList;

public class ChooseInternetPackageActivity extends AppCompatActivity {


    private static final String TAG = "ChooseInternetPackageAc";
    /**
     * Replaced with a new list on each spinner selection; null until the first one.
     */
    private ArrayList<InternetPackagesList> internetPackagesLists;

    Spinner spinner;
    TextView choosedCarrier;
    TextView choosedSimType;

    String choosedCarrierName, choosedSimTypeName;
    ImageView operator_image;

    /**
     * Text of the current spinner item, as produced by toString on the selected entry from
     * R.array.array_name.
     */
    String timeFilter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_internet_package);

        spinner = findViewById(R.id.spinner);
        choosedCarrier = findViewById(R.id.choosedCarrier);
        choosedSimType = findViewById(R.id.choosedSimType);
        operator_image = findViewById(R.id.operator_image);

        // Spinner entries come from the string-array resource; the dropdown uses the platform's
        // stock item layouts.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.array_name, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item through the spinner rather than by position, so timeFilter holds
                // the entry's display text.
                timeFilter = spinner.getSelectedItem().toString();
                getInternetPackagesList();
                Log.e("Selected item : ", timeFilter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Gated on the carrier extra alone; SimTypeItem and image_url are read inside it without
        // their own checks, and the image falls back to R.drawable.sim when image_url is absent.
        if (getIntent().hasExtra("InternetPackageChoosedItem")) {

            choosedCarrierName = getIntent().getStringExtra("InternetPackageChoosedItem");
            choosedCarrier.setText(choosedCarrierName);

            choosedSimTypeName = getIntent().getStringExtra("SimTypeItem");
            choosedSimType.setText(choosedSimTypeName);

            operator_image = findViewById(R.id.operator_image);
            int imageRes = getIntent().getIntExtra("image_url", R.drawable.sim);
            operator_image.setImageResource(imageRes);
        }
    }
    /**
     * Rebuilds the whole list on every selection. Each row carries the current timeFilter value, so
     * timeFilter must be set before this runs.
     */
    public void getInternetPackagesList() {
        Log.d(TAG, "getInternetPackagesList: " + timeFilter);
        // A fresh list on each call, so rows from the previous filter never remain. Only the first
        // field varies between calls; the other three are fixed per row, and the last is the same
        // in all eight.
        internetPackagesLists = new ArrayList<>();
        internetPackagesLists.add(new InternetPackagesList(timeFilter, "بسته 12 گیگ", "قیمت پس از احتساب مالیات  25000", "قیمت 24400"));
        internetPackagesLists.add(new InternetPackagesList(timeFilter, "بسته 15 گیگ", "قیمت پس از احتساب مالیات  30000", "قیمت 24400"));
        internetPackagesLists.add(new InternetPackagesList(timeFilter, "بسته 20 گیگ", "قیمت پس از احتساب مالیات  40000", "قیمت 24400"));
        internetPackagesLists.add(new InternetPackagesList(timeFilter, "بسته 30 گیگ", "قیمت پس از احتساب مالیات  50000", "قیمت 24400"));
        internetPackagesLists.add(new InternetPackagesList(timeFilter, "بسته 40 گیگ", "قیمت پس از احتساب مالیات  60000", "قیمت 24400"));
        internetPackagesLists.add(new InternetPackagesList(timeFilter, "بسته 50 گیگ", "قیمت پس از احتساب مالیات  80000", "قیمت 24400"));
        internetPackagesLists.add(new InternetPackagesList(timeFilter, "بسته 60 گیگ", "قیمت پس از احتساب مالیات  100000", "قیمت 24400"));
        internetPackagesLists.add(new InternetPackagesList(timeFilter, "بسته 100 گیگ", "قیمت پس از احتساب مالیات  120000", "قیمت 24400"));
        initRecyclerView();
    }
    private void initRecyclerView() {
        // Builds a new vertical, non-reversed layout manager and adapter on every call, replacing
        // whatever the RecyclerView held before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(ChooseInternetPackageActivity.this,LinearLayoutManager.VERTICAL,false);
        RecyclerView recyclerView =  findViewById(R.id.recyclerViewCT);
        recyclerView.setLayoutManager(layoutManager);
        InternetPackegesAdapter adapter = new InternetPackegesAdapter(this ,internetPackagesLists);
        recyclerView.setAdapter(adapter);
    }

}
