package com.brisara.mrb.niroocard.fragments;

import androidx.fragment.app.Fragment;

import com.brisara.mrb.niroocard.R;

/**
 * The panel for gas bills; PayBillActivity shows it when that bill type is picked.
 */
public class GazBillPaymentFragment extends Fragment {

    public GazBillPaymentFragment() {
        super(R.layout.fragment_gaz_bill_payment);
    }
}
