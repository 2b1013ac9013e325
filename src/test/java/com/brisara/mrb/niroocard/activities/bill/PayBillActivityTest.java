/*
 * Checks that choosing an entry in the bill screen's service-provider spinner puts the matching
 * payment fragment into the fragment container. Robolectric builds the activity, and the main
 * looper is run so that the selection takes effect.
 */
package com.brisara.mrb.niroocard.activities.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.fragments.TavanirBillPaymentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayBillActivityTest {

    @Test
    public void pickedProviderShowsItsFragment() {
        PayBillActivity activity = Robolectric.buildActivity(PayBillActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.service_provider_spinner)).setSelection(2);
        // The selection listener and the fragment transaction run as main-looper work, so the
        // looper is drained before the fragment manager is queried.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.bill_payment_fragment) instanceof TavanirBillPaymentFragment);
        // The fragment's root view is the container's first child, and its title text confirms
        // which layout was inflated, not just which fragment class was added.
        TextView shown = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.bill_payment_fragment)).getChildAt(0);
        assertEquals("قبض برق", shown.getText().toString());
    }
}
