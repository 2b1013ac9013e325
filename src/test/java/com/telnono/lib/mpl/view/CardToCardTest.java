/*
 * Robolectric tests of the card-to-card screen. start() launches CardToCardInitiator with the
 * Token and OrderID extras. open() hands it a CardDataSource through onResult, which opens a
 * CardToCardDialog. Tests then call the dialog's onInquiry, onPayment and card-deleted callbacks
 * directly with results built here, in place of network answers. They cover the form's validation
 * toasts and text watchers, the pay keyboard with its pin pad and captcha, the result page with
 * its shared receipt, and the saved-card adapters' logos and delete prompts.
 */
package com.telnono.lib.mpl.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.telnono.lib.mpl.R;
import com.telnono.lib.mpl.data.model.Card;
import com.telnono.lib.mpl.data.model.CardDataSource;
import com.telnono.lib.mpl.data.model.CardInfo;
import com.telnono.lib.mpl.data.model.InquiryResult;
import com.telnono.lib.mpl.data.model.KeyValue;
import com.telnono.lib.mpl.data.model.TransferResult;
import com.telnono.lib.mpl.view.adapter.BankCardAdapter;
import com.telnono.lib.mpl.view.adapter.CardAdapter;
import com.telnono.lib.mpl.view.customView.CaptchaDialog;
import com.telnono.lib.mpl.view.customView.KeyboardView;
import com.telnono.lib.mpl.view.customView.PinPadDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Card to card: CardToCardInitiator as a host starts it, with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class CardToCardTest {

    private static ActivityController<CardToCardInitiator> start() {
        // OrderID is put as an int; the class name is set under the host's package, as a host app
        // would start the screen.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("Token", "t-1").putExtra("OrderID", 7);
        return Robolectric.buildActivity(CardToCardInitiator.class,
                intent.setClassName("com.brisara.mrb.niroocard", CardToCardInitiator.class.getName())).setup();
    }

    @Test
    public void theSessionStopsAtItsHiddenAddressAndCancelEndsTheScreen() {
        CardToCardInitiator activity = start().get();
        // CardApi.fetchSession's address is hidden: the request is never sent and the screen says so
        assertEquals("\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647", ShadowToast.getTextOfLatestToast());
        // Cancelling the progress dialog ends the screen with result code 3 and an errorType of
        // 201 in the result intent.
        ProgressDialog progress = activity.progressDialog;
        assertTrue(progress.isShowing());
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(3, shadowOf(activity).getResultCode());
        assertEquals(201, shadowOf(activity).getResultIntent().getIntExtra("errorType", 0));
    }

    /** The session's answer, as CardApi hands it on: one bank (603799) with its limits, one saved card each way. */
    private static CardToCardDialog open(CardToCardInitiator activity) {
        CardDataSource data = new CardDataSource();
        data.setPublicTransKey("<RSAKeyValue><Modulus>AQAB</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>");
        // The bank prefix 603799 gets a minimum of 10000 and a maximum of 500000, which the
        // inquiry test crosses with 5000 and 600000.
        data.setFourFactor("603799", false);
        data.setMinAmount("603799", 10000);
        data.setMaxAmount("603799", 500000);
        CardInfo source = new CardInfo();
        source.setCardNumber("6037991111222233");
        source.setFormattedCardNo("6037-99**-****-2233");
        source.setCardToken("source-token");
        source.setExpireMonth("05");
        source.setExpireYear("07");
        data.addCard(source);
        Card dest = new Card();
        dest.setDestinationCardNo("6104331111444444");
        dest.setFormatedCardNo("6104-33**-****-4444");
        dest.setDestCardToken("dest-token");
        dest.setDestCardName("Sara");
        data.addDestCard(dest);
        activity.getSharedPreferences("pec.root.satate", 0).edit().putString("rooted", "yes").commit();
        // A result code of 0 opens the dialog once the main looper has run, so it is then the
        // latest dialog.
        activity.onResult(data, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (CardToCardDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the latest toast; when a check passes, no new toast appears and the value may be an
     * older one.
     */
    private static String inquire(CardToCardDialog dialog, String source, String dest, String amount) {
        ((EditText) dialog.findViewById(R.id.c1_pan)).setText(source);
        ((EditText) dialog.findViewById(R.id.c2_pan)).setText(dest);
        ((EditText) dialog.findViewById(R.id.amount_ctc)).setText(amount);
        dialog.findViewById(R.id.InquiryBtn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theInquiryRefusesBadCardNumbersAndAmountsOutOfRange() {
        CardToCardDialog dialog = open(start().get());
        // A 12-digit source number is refused as incomplete.
        assertEquals("\u0644\u0637\u0641\u0627 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0631\u0627 \u06a9\u0627\u0645\u0644 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f",
                inquire(dialog, "603799123456", "6104331234567890", "20000"));
        assertEquals("\u0645\u0628\u0644\u063a \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u06a9\u0645\u062a\u0631 \u0627\u0632 \u062d\u062f \u0645\u062c\u0627\u0632 \u0627\u0633\u062a",
                inquire(dialog, "6037991234567890", "6104331234567890", "5000"));
        assertEquals("\u0645\u0628\u0644\u063a \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0628\u06cc\u0634 \u0627\u0632 \u062d\u062f \u0645\u062c\u0627\u0632 \u0627\u0633\u062a",
                inquire(dialog, "6037991234567890", "6104331234567890", "600000"));
        // the text watchers: the number grouped by four, the amount by thousands, the bank's logo shown
        assertEquals("6037-9912-3456-7890", ((TextView) dialog.findViewById(R.id.c1_pan)).getText().toString());
        assertEquals("600,000", ((TextView) dialog.findViewById(R.id.amount_ctc)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bank_pic_source).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.bad_bank_warning).getVisibility());
        // a bank the session does not list is warned of, and takes the default limits (10,000 to 30,000,000)
        assertEquals("\u0645\u0628\u0644\u063a \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0628\u06cc\u0634 \u0627\u0632 \u062d\u062f \u0645\u062c\u0627\u0632 \u0627\u0633\u062a",
                inquire(dialog, "5892101234567890", "6104331234567890", "30000001"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bad_bank_warning).getVisibility());
        // A nine-digit amount gets a different toast from the over-limit one.
        assertEquals("\u0644\u0637\u0641\u0627 \u0645\u0628\u0644\u063a \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0631\u0627 \u062a\u0635\u062d\u06cc\u062d \u06a9\u0646\u06cc\u062f",
                inquire(dialog, "5892101234567890", "6104331234567890", "123456789"));
    }

    @Test
    public void afterTheInquiryThePayPageChecksItsFieldsAsksForTheDynamicPinAndEndsWithTheResult() throws Exception {
        CardToCardInitiator activity = start().get();
        CardToCardDialog dialog = open(activity);
        AutoCompleteTextView source = (AutoCompleteTextView) dialog.findViewById(R.id.c1_pan);
        // Calling the item click listener with position 0 picks the saved source card, and the
        // field then shows its masked number.
        source.getOnItemClickListener().onItemClick(null, null, 0, 0);   // the saved source card
        assertEquals("6037-99**-****-2233", source.getText().toString());
        InquiryResult inquiry = new InquiryResult();
        inquiry.setFormatedCardNo("6104-33**-****-4444");
        inquiry.setDesName("Sara");
        inquiry.setAmount("1500000");
        // The inquiry answer with code 0 fills the pay page, and the amount 1500000 is shown as
        // 1,500,000.
        dialog.onInquiry(inquiry, 0, "");   // CardApi's answer to the inquiry
        assertEquals("1,500,000", ((TextView) dialog.findViewById(R.id.amountCTC)).getText().toString());
        dialog.findViewById(R.id.CTCPayBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the keyboard: the saved card's expiry filled in, focus moving on as fields fill up
        KeyboardView keyboard = (KeyboardView) dialog.findViewById(R.id.PassKey);
        // The saved card's expiry month 05 and year 07 are filled in for the user.
        assertEquals("05", keyboard.expiryMonth.getText().toString());
        assertEquals("07", keyboard.expiryYear.getText().toString());
        keyboard.cvv.requestFocus();
        // Four cvv digits move focus to the month. Two month digits move it to the year even
        // though 13 is not a valid month.
        keyboard.cvv.setText("1234");
        assertTrue(keyboard.expiryMonth.hasFocus());
        keyboard.expiryMonth.setText("13");
        assertTrue(keyboard.expiryYear.hasFocus());
        dialog.findViewById(R.id.Paybutton).performClick();
        // With pin2 still empty, pay is refused as incomplete. Once pin2 is set, the month 13
        // draws the expiry toast instead.
        assertEquals("\u0644\u0637\u0641\u0627 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0631\u0627 \u06a9\u0627\u0645\u0644 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f", ShadowToast.getTextOfLatestToast());
        keyboard.pin2.setText("123456");
        dialog.findViewById(R.id.Paybutton).performClick();
        assertEquals("\u0644\u0637\u0641\u0627 \u062a\u0627\u0631\u06cc\u062e \u0627\u0646\u0642\u0636\u0627 \u06a9\u0627\u0631\u062a \u0631\u0627 \u0635\u062d\u06cc\u062d \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f", ShadowToast.getTextOfLatestToast());

        // the pin pad: the dynamic-PIN button asks first, and its go-ahead opens the captcha
        assertEquals(View.VISIBLE, keyboard.captchaButton.getVisibility());
        // The pin pad opens first, and its OK closes it and opens the captcha dialog.
        keyboard.captchaButton.performClick();
        Dialog pinPad = ShadowDialog.getLatestDialog();
        assertTrue(pinPad instanceof PinPadDialog);
        pinPad.findViewById(R.id.mpl_dialog_ok).performClick();
        assertFalse(pinPad.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CaptchaDialog);

        // a failed pay request leaves the pay button pressable for another try
        dialog.onPayment(null, -1);
        assertTrue(dialog.findViewById(R.id.Paybutton).isEnabled());

        // CardApi's answer to the transfer: the result page, and its close button ends the screen
        TransferResult result = new TransferResult();
        result.setData("en-data");
        result.setDescription("done");
        result.setResultCode(0);
        result.setKeyValues(new ArrayList<>(Collections.singletonList(new KeyValue())));
        // A transfer answer with code 0 shows the result page with the description and the check
        // marks.
        dialog.onPayment(result, 0);
        assertEquals("done", ((TextView) dialog.findViewById(R.id.resultMessage)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.checkmarks).getVisibility());
        // the receipt is shared from the app's own cache folder through its FileProvider
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps the folders of the first test that used it; this test has its own
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        dialog.findViewById(R.id.share_btn).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri receipt = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The receipt URI uses the host package plus ".provider" as its authority and
        // cache/screenshot.png as its path, and the file behind it must not be empty.
        assertEquals("content://com.brisara.mrb.niroocard.provider/cache/screenshot.png", receipt.toString());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(new File(activity.getCacheDir(), "screenshot.png").length() > 0);
        dialog.findViewById(R.id.extbtt).performClick();
        // The exit button ends the screen with result code 1 and hands back the transfer's data as
        // enData.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("en-data", shadowOf(activity).getResultIntent().getStringExtra("enData"));
    }

    @Test
    public void deletingASavedCardAsksFirstStopsAtTheHiddenAddressAndItsAnswerDropsTheRow() {
        CardToCardDialog dialog = open(start().get());
        AutoCompleteTextView source = (AutoCompleteTextView) dialog.findViewById(R.id.c1_pan);
        // A row inflated for position 0 from a null convertView; its delete button asks for
        // confirmation, and in this dialog the negative button goes ahead with the deletion.
        View row = source.getAdapter().getView(0, null, new FrameLayout(dialog.getContext()));
        row.findViewById(R.id.delete_card_btn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // CardApi.deleteSourceCard's address is hidden: the request stops there
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> shadowOf(Looper.getMainLooper()).idle());
        // Answers with row 0 and code 0 remove that card from its adapter, leaving each list
        // empty.
        dialog.onSourceCardDeleted(0, 0);   // its answer: the source card at row 0 is gone
        assertEquals(0, source.getAdapter().getCount());
        dialog.onDestCardDeleted(0, 0);    // and the destination card's
        assertEquals(0, ((AutoCompleteTextView) dialog.findViewById(R.id.c2_pan)).getAdapter().getCount());
    }

    /** Two saved cards: one of a bank the adapters have a logo for, one of a bank they don't. */
    static List<CardInfo> savedCardsOfAListedAndAnUnlistedBank() {
        CardInfo listed = new CardInfo();
        listed.setCardNumber("6037991111222233");
        listed.setFormattedCardNo("6037-99**-****-2233");
        CardInfo unlisted = new CardInfo();
        unlisted.setCardNumber("9999991111555555");
        unlisted.setFormattedCardNo("9999-99**-****-5555");
        return Arrays.asList(listed, unlisted);
    }

    @Test
    public void aSavedCardOfAnUnlistedBankShowsTheDefaultLogoAndARecycledRowDeletesThatCard() {
        CardToCardInitiator activity = start().get();
        CardToCardDialog dialog = open(activity);
        FrameLayout parent = new FrameLayout(activity);
        BankCardAdapter sources = new BankCardAdapter(activity, R.layout.dropdown_item, savedCardsOfAListedAndAnUnlistedBank(), "t", dialog);
        // Passing row 0's view as convertView for position 1 makes the adapter rebind a recycled
        // row. The logo and the delete prompt must then belong to card 1, not to the card first
        // bound to that view.
        View row = sources.getView(1, sources.getView(0, null, parent), parent);
        // Prefix 999999 has no logo of its own, so the default bank drawable is shown.
        assertEquals(R.drawable.default_bank_pec, shadowOf(((ImageView) row.findViewById(R.id.bank_logo)).getDrawable()).getCreatedFromResId());
        row.findViewById(R.id.delete_card_btn).performClick();
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().endsWith("9999-99**-****-5555"));

        Card listedDest = new Card();
        listedDest.setDestinationCardNo("6104331111444444");
        listedDest.setFormatedCardNo("6104-33**-****-4444");
        listedDest.setDestCardName("Sara");
        Card unlistedDest = new Card();
        unlistedDest.setDestinationCardNo("9999990000666666");
        unlistedDest.setFormatedCardNo("9999-99**-****-6666");
        unlistedDest.setDestCardName("Reza");
        CardAdapter dests = new CardAdapter(activity, R.layout.destcard_dropdown_item, Arrays.asList(listedDest, unlistedDest), "t", dialog);
        // The destination adapter is checked the same way: the recycled row shows the second
        // card's owner, and its delete prompt names the second card's masked number.
        row = dests.getView(1, dests.getView(0, null, parent), parent);
        assertEquals("Reza", ((TextView) row.findViewById(R.id.owner_name)).getText().toString());
        row.findViewById(R.id.delete_card_btn).performClick();
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().endsWith("9999-99**-****-6666"));
    }
}
