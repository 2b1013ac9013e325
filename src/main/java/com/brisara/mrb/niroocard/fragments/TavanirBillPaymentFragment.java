package com.brisara.mrb.niroocard.fragments;

import androidx.fragment.app.Fragment;

import com.brisara.mrb.niroocard.R;

/**
 * The panel for electricity bills; PayBillActivity shows it when that bill type is picked.
 */
public class TavanirBillPaymentFragment extends Fragment {

    public TavanirBillPaymentFragment() {
        super(R.layout.fragment_tavanir_bill_payment);
    }
}
