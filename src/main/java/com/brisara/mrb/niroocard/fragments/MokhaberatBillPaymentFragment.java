package com.brisara.mrb.niroocard.fragments;

import androidx.fragment.app.Fragment;

import com.brisara.mrb.niroocard.R;

/**
 * The panel for telephone bills (mobile or landline); PayBillActivity shows it when that bill type is picked.
 */
public class MokhaberatBillPaymentFragment extends Fragment {

    public MokhaberatBillPaymentFragment() {
        super(R.layout.fragment_mokhaberat_bill_payment);
    }
}
