package com.brisara.mrb.niroocard.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brisara.mrb.niroocard.R;

/**
 * Tells the user that the service tapped is coming soon.
 */
public class SoonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soon);
    }
}
