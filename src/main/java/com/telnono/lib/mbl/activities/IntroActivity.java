/*
 * Shows a static layout with its action bar hidden and a back button that acts like the system
 * back key. It holds no other state.
 */
package com.telnono.lib.mbl.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.telnono.lib.mbl.R;

public class IntroActivity extends AppCompatActivity {
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        // A missing action bar makes the call throw on null, and the catch only logs it.
        try {
            this.getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        backButton = findViewById(R.id.backBtn);

        backButton.setOnClickListener(new View.OnClickListener() {
            final IntroActivity activity = IntroActivity.this;

            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }
}
