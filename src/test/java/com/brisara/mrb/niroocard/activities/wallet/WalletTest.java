/*
 * Walks the wallet screens in one test. The wallet activity starts the features screen, whose
 * buttons show a no-other-wallets message, open the Shaba or draw-money screen, and open the
 * turnover screen. On the turnover screen, the from and till buttons each open a Persian date
 * picker, and the confirmed date is written back on the button as year/month/day without zero
 * padding.
 */
package com.brisara.mrb.niroocard.activities.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.brisara.mrb.niroocard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void walletLeadsToTurnoverWhosePickedDatesAreShown() {
        // An empty Intent is passed, so the wallet screen opens with no extras.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, new Intent()).setup().get();
        wallet.findViewById(R.id.btnRegistr).performClick();
        WalletFeaturesActivity features = Robolectric.buildActivity(WalletFeaturesActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();

        features.findViewById(R.id.otherWallets).performClick();
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("کیف پول دیگری موجود نمی باشد",
                ((TextView) message.findViewById(android.R.id.message)).getText().toString());

        // The same button is tapped twice and starts a different screen each time.
        features.findViewById(R.id.drawMoney).performClick();
        features.findViewById(R.id.drawMoney).performClick();
        // the latest first: draw money once the Shaba screen has been seen
        assertEquals(WalletDrawMoneyActivity.class.getName(), shadowOf(features).getNextStartedActivity().getComponent().getClassName());
        // This is the first tap's activity, read after the second because the most recent start
        // comes first.
        assertEquals(WalletShabaActivity.class.getName(), shadowOf(features).getNextStartedActivity().getComponent().getClassName());

        features.findViewById(R.id.turnovers).performClick();
        WalletTurnoverActivity turnover = Robolectric.buildActivity(WalletTurnoverActivity.class,
                shadowOf(features).getNextStartedActivity()).setup().get();
        Button fromDate = turnover.findViewById(R.id.fromDate);
        Button tillDate = turnover.findViewById(R.id.tillDate);

        fromDate.performClick();
        // Confirming without changes keeps the picker's starting date, so 1370/3/13 is the from
        // field's default.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1370/3/13", fromDate.getText().toString());

        tillDate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button moves the picker to today, and the positive button then confirms it.
        picker.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();   // today
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text comes from a PersianCalendar for the current moment, in the same
        // unpadded format.
        ir.hamsaa.persiandatepicker.util.PersianCalendar today = new ir.hamsaa.persiandatepicker.util.PersianCalendar();
        assertEquals(today.getPersianYear() + "/" + today.getPersianMonth() + "/" + today.getPersianDay(),
                tillDate.getText().toString());
        // Setting the till date leaves the from date alone, so each button keeps its own date.
        assertEquals("1370/3/13", fromDate.getText().toString());
    }
}
