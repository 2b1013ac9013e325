/*
 * Shows one of ten fixed amount strings, picked at random each time the screen is created.
 */
package com.brisara.mrb.niroocard.activities.restmoney;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brisara.mrb.niroocard.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RestMoneyResult extends AppCompatActivity {
    TextView rest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest_money_result);

        rest = findViewById(R.id.rest);

        List<String> list = new ArrayList<>();
        list.add("104,545,120");
        list.add("29,457,800");
        list.add("120,400,250");
        list.add("50,945,400");
        list.add("320,444,440");
        list.add("540,315,680");
        list.add("341,456,660");
        list.add("10,400,560");
        list.add("20,945,120");
        list.add("40,580,340");
        // nextInt(list.size()) returns a value from 0 to 9, so every index is valid. A new Random
        // is created on each onCreate, so recreating the activity can show a different amount.
        String random = list.get(new Random().nextInt(list.size()));

        rest.setText(random);

    }
}
