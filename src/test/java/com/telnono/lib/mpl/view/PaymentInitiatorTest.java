/*
 * Runs Robolectric tests of PaymentInitiator started with the extras Type "2" and Token
 * "bill-token", each under the StandIn rule. One test checks that the screen finishes during setup
 * with result code 6. One counts Volley NetworkDispatcher threads before and after a second
 * opening and repeated PaymentService and RequestManager setup calls. One feeds onResult a session
 * holding two saved cards and inspects rows of the card number field's adapter. One sends a
 * payment through RequestManager to a routed POST /pay/Bill reply and waits for its callback.
 */
package com.telnono.lib.mpl.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.android.volley.NetworkDispatcher;
import com.brisara.mrb.niroocard.StandIn;
import com.telnono.lib.mpl.R;
import com.telnono.lib.mpl.data.model.CardInfo;
import com.telnono.lib.mpl.data.model.KeyValue;
import com.telnono.lib.mpl.data.model.PaymentRequest;
import com.telnono.lib.mpl.data.model.PaymentResult;
import com.telnono.lib.mpl.data.model.TransactionInfo;
import com.telnono.lib.mpl.payment.PaymentService;
import com.telnono.lib.mpl.payment.RequestManager;
import com.telnono.lib.mpl.payment.listener.CallbackListener;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/** The payment screen as the bill screen starts it, with the extras Type and Token. */
@RunWith(RobolectricTestRunner.class)
public class PaymentInitiatorTest {
    /**
     * JUnit applies this rule around each test; the last test registers its /pay/Bill reply on the
     * rule's server.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Each call builds a fresh activity; setup() runs it through create, start and resume, so
     * whatever onCreate and onResume do has already happened when this returns.
     */
    private static PaymentInitiator start() {
        Intent intent = new Intent().setClassName("com.brisara.mrb.niroocard", PaymentInitiator.class.getName())
                .putExtra("Type", "2").putExtra("Token", "bill-token");
        return Robolectric.buildActivity(PaymentInitiator.class, intent).setup().get();
    }

    @Test
    public void theBillPaymentStopsAtTheHiddenSessionAddressWithAnInternalError() {
        PaymentInitiator activity = start();
        // RequestManager.requestConfig's address is hidden: the session is never asked for
        assertTrue(activity.isFinishing());
        // getResultCode reads the code the activity passed to setResult before finishing.
        assertEquals(6, shadowOf(activity).getResultCode());
    }

    /**
     * Counts every live thread in the JVM that is a Volley NetworkDispatcher, not only this
     * activity's, so callers compare counts rather than expecting a fixed number.
     */
    private static long requestThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void openingThePaymentAgainStartsNoNewRequestThreads() {
        Context app = RuntimeEnvironment.getApplication();
        start();
        PaymentService.getInstance(app);
        // The snapshot is taken after the first opening and getInstance, so any queue threads they
        // start are already counted; for example, if four dispatchers exist here, the count stays
        // four only if nothing below starts another queue.
        long threads = requestThreads();
        start();
        PaymentService.getInstance(app);
        PaymentService.initialize(app);
        RequestManager.init(app);
        assertEquals(threads, requestThreads());
    }

    @Test
    public void aSavedCardOfAnUnlistedBankShowsTheDefaultLogoAndARecycledRowDeletesThatCard() {
        PaymentInitiator activity = start();
        TransactionInfo info = new TransactionInfo();
        info.setAmount("1000");
        for (CardInfo card : CardToCardTest.savedCardsOfAListedAndAnUnlistedBank()) {
            info.addCard(card);
        }
        PaymentResult session = new PaymentResult();
        session.setTransactionInfo(info);
        activity.onResult(session, "", 0);   // RequestManager's answer to the session request

        // The saved cards from the session feed the adapter of the card number field.
        ListAdapter cards = ((AutoCompleteTextView) activity.findViewById(R.id.pan)).getAdapter();
        FrameLayout parent = new FrameLayout(activity);
        // Row 0 is built fresh and then passed back as the convertView for position 1, so the
        // adapter must rebind a reused row to card 1 rather than keep card 0's logo and delete
        // action.
        View row = cards.getView(1, cards.getView(0, null, parent), parent);
        // getCreatedFromResId gives the drawable resource the logo was loaded from; card 1's bank
        // is not listed, so the default logo is expected.
        assertEquals(R.drawable.default_bank_pec, shadowOf(((ImageView) row.findViewById(R.id.bank_logo)).getDrawable()).getCreatedFromResId());
        row.findViewById(R.id.delete_card_btn).performClick();
        // The delete confirmation must name card 1's masked number, which shows that the delete
        // button's listener was rebound along with the row.
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().endsWith("9999-99**-****-5555"));
    }

    @Test
    public void aPayReplyWithoutAutoConfirmHandsOnItsOwnMessageAndItems() {
        // Message carries a JSON array encoded inside a string, holding one item with an empty key
        // and the value "paid"; Status 0 and an empty Data object make up the rest of the reply.
        standIn.server.route("POST", "/pay/Bill", call -> StandInServer.Reply.json(
                "{\"Status\":0,\"Message\":\"[{\\\"key\\\":\\\"\\\",\\\"value\\\":\\\"paid\\\"}]\",\"Data\":{}}"));
        RequestManager manager = RequestManager.getInstance(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous callback store its answer; it stays null until
        // onResult or onError runs, which is what await polls for.
        String[] answer = new String[1];
        CallbackListener callback = new CallbackListener() {
            @Override
            public void onResult(PaymentResult result, String message, int status, ArrayList<KeyValue> items,
                                 boolean isError, int errorCode) {
                answer[0] = message + " " + items.size();
            }

            @Override
            public void onError(int errorCode) {
                answer[0] = "error " + errorCode;
            }
        };
        manager.addCallback(callback);
        // The test expects this call, with the "Bill" argument and auto-confirm off, to reach the
        // routed /pay/Bill path.
        manager.sendPayment(new PaymentRequest("bill-token", "pay-info"), "https://pay.example/pay", "Bill", false);
        StandIn.await(() -> answer[0] != null);
        // The callback is removed before asserting, so it is not left registered on the manager
        // whatever the outcome.
        manager.removeCallback(callback);
        // "paid 1" means the callback got "paid" as its message and one item; an onError call
        // would give "error" and its code instead.
        assertEquals("paid 1", answer[0]);
    }
}
