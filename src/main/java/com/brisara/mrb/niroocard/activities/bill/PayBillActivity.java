/*
 * Lets the user pick a bill type from a spinner and shows the matching payment form fragment in a
 * container. Each spinner row pairs a name and a logo by index, and each selected position maps to
 * one fragment class.
 */
package com.brisara.mrb.niroocard.activities.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.adapters.BillServiceProviderAdapter;
import com.brisara.mrb.niroocard.fragments.AbfaBillPaymentFragment;
import com.brisara.mrb.niroocard.fragments.GazBillPaymentFragment;
import com.brisara.mrb.niroocard.fragments.MokhaberatBillPaymentFragment;
import com.brisara.mrb.niroocard.fragments.OtherBillPaymentFragment;
import com.brisara.mrb.niroocard.fragments.TavanirBillPaymentFragment;

public class PayBillActivity extends AppCompatActivity {

    /**
     * Parallel to the logo array: index i of each describes the same row, so both must keep the
     * same length and order. Row 0 is a prompt with logo 0.
     */
    String[] billServiceProviderNames = {"نوع قبض خود را انتخاب نمایید", "قبض تلفن همراه/ تلفن ثابت", "قبض برق", "قبض گاز", "قبض آب", "سایر قبوض"};
    int[] billServiceProviderLogos = {0, R.drawable.mokhaberat, R.drawable.tavanir, R.drawable.gaz, R.drawable.abfa, R.drawable.bill};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bill);

        Spinner serviceProviderSpinner = findViewById(R.id.service_provider_spinner);

        BillServiceProviderAdapter adapter = new BillServiceProviderAdapter(this, billServiceProviderNames, billServiceProviderLogos);
        serviceProviderSpinner.setAdapter(adapter);

        serviceProviderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0, the prompt, leaves fragment null, so the container keeps whatever it
                // shows; this includes the selection the spinner reports on first setup.
                Fragment fragment = null;
                switch (position) {
                    case 1:
                        fragment = new MokhaberatBillPaymentFragment();
                        break;

                    case 2:
                        fragment = new TavanirBillPaymentFragment();
                        break;

                    case 3:
                        fragment = new GazBillPaymentFragment();
                        break;

                    case 4:
                        fragment = new AbfaBillPaymentFragment();
                        break;

                    case 5:
                        fragment = new OtherBillPaymentFragment();
                        Toast.makeText(getApplicationContext(), "Bye" + position, Toast.LENGTH_SHORT).show();
                        break;

                }
                if (fragment != null) {
                    // replace removes the previous form, so only one form is shown at a time; the
                    // tag passed is that of a fragment not yet added.
                    getSupportFragmentManager().beginTransaction().replace(R.id.bill_payment_fragment, fragment, fragment.getTag()).commit();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

}
