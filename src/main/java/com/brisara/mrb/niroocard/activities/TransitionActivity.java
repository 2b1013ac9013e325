/*
 * Shows a fixed list of rows, each holding date, price and time labels, in a recycler view when
 * the result button is tapped. The click runs getTransitionList, which rebuilds the list field
 * from hardcoded strings. It then calls initRecyclerView to bind that list through a new adapter.
 * No data is fetched; every row is built in code.
 */
package com.brisara.mrb.niroocard.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.adapters.TransitionAdapter;
import com.brisara.mrb.niroocard.models.TransitionModel;

import java.util.ArrayList;

public class TransitionActivity  extends AppCompatActivity {

    /**
     * Set anew on each tap. initRecyclerView reads it, so it must be filled first.
     */
    private ArrayList<TransitionModel> transitionModelList;
    Button result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transition);

            // init
        result = findViewById(R.id.result);
        // Only this tap fills the list, so the screen stays empty until the button is pressed.
        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTransitionList();

            }
        });

    }

    /**
     * A new list on every call means repeated taps replace the rows rather than add to them.
     */
    public void getTransitionList() {

        transitionModelList = new ArrayList<>();

        // Each row takes three preformatted strings: date, price and time labels. The 23 rows
        // include repeats: rows 10 to 16 and rows 17 to 23 each copy rows 3 to 9.
        transitionModelList.add(new TransitionModel("تاریخ : 1399/11/12", "قیمت : 12000 تومان", "ساعت : 12:05:03"));
        transitionModelList.add(new TransitionModel("تاریخ : 1399/11/13", "قیمت : 14000 تومان", "ساعت : 12:05:04"));
        transitionModelList.add(new TransitionModel("تاریخ : 1399/11/14", "قیمت : 19000 تومان", "ساعت : 12:05:05"));
        transitionModelList.add(new TransitionModel("تاریخ : 1399/11/15", "قیمت : 120000 تومان", "ساعت : 12:06:00"));
        transitionModelList.add(new TransitionModel("تاریخ : 1399/11/16", "قیمت : 1244000 تومان", "ساعت : 12:10:02"));
        transitionModelList.add(new TransitionModel("تاریخ : 1399/11/17", "قیمت : 166000 تومان", "ساعت : 12:05:20"));
        transitionModelList.add(new TransitionModel("تاریخ : 1399/11/18", "قیمت : 195000 تومان", "ساعت : 12:44:30"));
        transitionModelList.add(new TransitionModel("تاریخ : 1399/11/19", "قیمت : 18000 تومان", "ساعت : 15:07:48"));
        transitionModelList.add(new TransitionModel("تاریخ : 1399/11/20", "قیمت : 1110000 تومان", "ساعت : 18:05:03"));
        transitionModelList.add(new TransitionModel("تاریخ : 1399/11/14", "قیمت : 19000 تومان", "ساعت : 12:05:05"));
        transitionModelList.add(new TransitionModel("تاریخ : 1399/11/15", "قیمت : 120000 تومان", "ساعت : 12:06:00"));
        transitionModelList.add(new TransitionModel("تاریخ : 1399/11/16", "قیمت : 1244000 تومان", "ساعت : 12:10:02"));
        transitionModelList.add(new TransitionModel("تاریخ : 1399/11/17", "قیمت : 166000 تومان", "ساعت : 12:05:20"));
        transitionModelList.add(new TransitionModel("تاریخ : 1399/11/18", "قیمت : 195000 تومان", "ساعت : 12:44:30"));
        transitionModelList.add(new TransitionModel("تاریخ : 1399/11/19", "قیمت : 18000 تومان", "ساعت : 15:07:48"));
        transitionModelList.add(new TransitionModel("تاریخ : 1399/11/20", "قیمت : 1110000 تومان", "ساعت : 18:05:03"));
        transitionModelList.add(new TransitionModel("تاریخ : 1399/11/14", "قیمت : 19000 تومان", "ساعت : 12:05:05"));
        transitionModelList.add(new TransitionModel("تاریخ : 1399/11/15", "قیمت : 120000 تومان", "ساعت : 12:06:00"));
        transitionModelList.add(new TransitionModel("تاریخ : 1399/11/16", "قیمت : 1244000 تومان", "ساعت : 12:10:02"));
        transitionModelList.add(new TransitionModel("تاریخ : 1399/11/17", "قیمت : 166000 تومان", "ساعت : 12:05:20"));
        transitionModelList.add(new TransitionModel("تاریخ : 1399/11/18", "قیمت : 195000 تومان", "ساعت : 12:44:30"));
        transitionModelList.add(new TransitionModel("تاریخ : 1399/11/19", "قیمت : 18000 تومان", "ساعت : 15:07:48"));
        transitionModelList.add(new TransitionModel("تاریخ : 1399/11/20", "قیمت : 1110000 تومان", "ساعت : 18:05:03"));

        // Called last so the adapter receives the full list.
        initRecyclerView();
    }

    /**
     * Looks up the recycler view and gives it a vertical, non-reversed layout manager on every
     * call.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        RecyclerView recyclerView = findViewById(R.id.recyclerViewTransition);
        recyclerView.setLayoutManager(linearLayoutManager);

        // A new adapter per tap binds the current list and replaces the previous adapter.
        TransitionAdapter adapter = new TransitionAdapter(this, transitionModelList);
        recyclerView.setAdapter(adapter);
    }
}
