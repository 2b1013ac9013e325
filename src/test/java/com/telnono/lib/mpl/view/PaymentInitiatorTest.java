package com.telnono.lib.mpl.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J42: the payment screen as the bill screen starts it, with the extras Type and Token. */
@RunWith(RobolectricTestRunner.class)
public class PaymentInitiatorTest {

    @Test
    public void theBillPaymentStopsAtTheHiddenSessionAddressWithAnInternalError() {
        Intent intent = new Intent().setClassName("com.brisara.mrb.niroocard", PaymentInitiator.class.getName())
                .putExtra("Type", "2").putExtra("Token", "bill-token");
        PaymentInitiator activity = Robolectric.buildActivity(PaymentInitiator.class, intent).setup().get();
        // RequestManager.requestConfig's address is hidden: the session is never asked for
        assertTrue(activity.isFinishing());
        assertEquals(6, shadowOf(activity).getResultCode());
    }
}
