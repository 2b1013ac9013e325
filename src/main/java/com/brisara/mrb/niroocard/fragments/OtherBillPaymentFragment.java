package com.brisara.mrb.niroocard.fragments;

import androidx.fragment.app.Fragment;

import com.brisara.mrb.niroocard.R;

/**
 * The panel for the other bills; PayBillActivity shows it when that bill type is picked.
 */
public class OtherBillPaymentFragment extends Fragment {

    public OtherBillPaymentFragment() {
        super(R.layout.fragment_other_bill_payment);
    }
}
