package com.brisara.mrb.niroocard.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.fragments.FirstStepLoginFragment;
import com.brisara.mrb.niroocard.tools.StepHandler;

/**
 * Hosts the two login steps in loginFragmentContainer, starting with the national code, and hands
 * its step indicator to StepHandler so that both steps can move it.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StepHandler.setStepView(findViewById(R.id.stepView));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.loginFragmentContainer, new FirstStepLoginFragment())
                    .commit();
        }
    }
}
