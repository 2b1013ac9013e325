/*
 * Shows one string, picked at random from a fixed list of twelve eight-digit values, in the
 * transitionNumber text view each time the screen is created.
 */
package com.brisara.mrb.niroocard.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brisara.mrb.niroocard.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ResultActivity extends AppCompatActivity {

    TextView transitionNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        transitionNumber = findViewById(R.id.transitionNumber);

        List<String>list = new ArrayList<>();
        list.add("45843958");
        list.add("98439843");
        list.add("20294034");
        list.add("25652343");
        list.add("98226564");
        list.add("23448549");
        list.add("45676432");
        list.add("77689335");
        list.add("23232399");
        list.add("56500343");
        list.add("23239856");
        list.add("23096533");

        Random rand = new Random();
        // nextInt(list.size()) returns 0 to 11 here, so every pick is a valid index; for example,
        // 3 selects "25652343".
        String randomElement = list.get(rand.nextInt(list.size()));
        transitionNumber.setText(randomElement);

    }
}
