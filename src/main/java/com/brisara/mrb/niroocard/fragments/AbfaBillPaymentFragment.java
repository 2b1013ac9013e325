package com.brisara.mrb.niroocard.fragments;

import androidx.fragment.app.Fragment;

import com.brisara.mrb.niroocard.R;

/**
 * The panel for water bills; PayBillActivity shows it when that bill type is picked.
 */
public class AbfaBillPaymentFragment extends Fragment {

    public AbfaBillPaymentFragment() {
        super(R.layout.fragment_abfa_bill_payment);
    }
}
