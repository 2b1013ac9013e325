/*
 * Checks the bill screen. A valid bill gets a token and opens the payment screen, wrong ids or a
 * wrong password show the server's message, and each payment result code shows its toast and
 * finishes the screen. The @Before step writes a profile with a phone and a password, which the
 * screen sends when it asks for a payment token. Paid bills are saved through FileReadWriterBill
 * and listed by the next bill screen that is built.
 */
package com.brisara.mrb.niroocard.activities.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.StandIn;
import com.brisara.mrb.niroocard.models.ProfileInfo;
import com.brisara.mrb.niroocard.tools.FileReadWriterBill;
import com.brisara.mrb.niroocard.tools.FileReadWriterProfile;
import com.google.gson.Gson;
import com.telnono.lib.mpl.view.PaymentInitiator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void signedIn() {
        ProfileInfo profile = new ProfileInfo();
        profile.setPhone("09120000001");
        profile.setPassword("secret12");
        new FileReadWriterProfile().Write(new Gson().toJson(profile), RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a fresh screen, fills in the bill and payment ids and clicks pay; the token request
     * then runs in the background, so callers wait for its effect.
     */
    private static BillActivity payBill(String billId, String payId) {
        BillActivity bills = Robolectric.buildActivity(BillActivity.class).setup().get();
        ((EditText) bills.findViewById(R.id.EditeBillId)).setText(billId);
        ((EditText) bills.findViewById(R.id.EditePayId)).setText(payId);
        bills.findViewById(R.id.btnPay).performClick();
        return bills;
    }

    @Test
    public void billPaidOnThePaymentScreenIsSavedToTheList() {
        BillActivity bills = payBill("9876543210982", "4560280");
        StandIn.await(() -> shadowOf(bills).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult payment = shadowOf(bills).getNextStartedActivityForResult();
        assertEquals(PaymentInitiator.class.getName(), payment.intent.getComponent().getClassName());
        // The payment screen receives type "2" and a 32-character token as extras.
        assertEquals("2", payment.intent.getStringExtra("Type"));
        assertEquals(32, payment.intent.getStringExtra("Token").length());

        // Result code 3 with status 0 counts as paid, as eachPaymentResultCode also shows; the
        // bill is saved and the screen finishes.
        shadowOf(bills).receiveResult(payment.intent, 3,
                new Intent().putExtra("enData", "paid").putExtra("message", "OK").putExtra("status", 0));
        assertTrue(bills.isFinishing());
        // A new screen reads the saved bills, so its single row shows the bill id just paid.
        RecyclerView list = Robolectric.buildActivity(BillActivity.class).setup().get()
                .findViewById(R.id.bill_payments_recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView billId = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.payment_description);
        assertEquals("شماره قبض: 9876543210982", billId.getText().toString());
    }

    @Test
    public void refusedTokenShowsTheServersMessage() {
        // The server refuses payment id "1" with a message about wrong ids.
        BillActivity wrongIds = payBill("9876543210982", "1");
        StandIn.await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("شناسه قبض یا شناسه پرداخت نادرست است", ShadowToast.getTextOfLatestToast());
        // Overwriting the profile with another password makes the next token request fail on the
        // password; wrongIds serves only as the Context.
        new FileReadWriterProfile().Write("{\"Password\":\"secret22\"}", wrongIds);
        BillActivity wrongPassword = payBill("9876543210982", "4560280");
        StandIn.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("رمز عبور نادرست است", ShadowToast.getTextOfLatestToast());
        // A refused request starts no payment screen.
        assertNull(shadowOf(wrongPassword).getNextStartedActivityForResult());
    }

    @Test
    public void eachPaymentResultCode() {
        // Each row holds a result code, a status extra and the toast expected; only code 3 with
        // status 0 is a successful payment.
        Object[][] cases = {
                {3, 5, "خطا در پرداخت قبض،  لطفا دوباره سعی کنید"},
                {4, 0, "خطا در پرداخت قبض،  لطفا دوباره سعی کنید"},
                {6, 0, "خطای داخلی"},
                {3, 0, "قبض با موفقیت پرداخت شد"}};
        for (Object[] c : cases) {
            BillActivity bills = Robolectric.buildActivity(BillActivity.class).setup().get();
            ((EditText) bills.findViewById(R.id.EditeBillId)).setText("1234567890123");
            // onActivityResult is called directly with request code 1, using the same bill id in
            // every case.
            bills.onActivityResult(1, (int) c[0], new Intent().putExtra("enData", "")
                    .putExtra("message", "").putExtra("status", (int) c[1]));
            assertTrue(bills.isFinishing());
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Of the four cases only the successful one is saved, so the bill file holds exactly one
        // entry.
        assertEquals(1, new Gson().fromJson(new FileReadWriterBill().Read(RuntimeEnvironment.getApplication()),
                Object[].class).length);
        BillActivity cancelled = Robolectric.buildActivity(BillActivity.class).setup().get();
        // Result code 0 with no data leaves the screen open.
        cancelled.onActivityResult(1, 0, null);
        assertFalse(cancelled.isFinishing());
    }
}
