/*
 * Drives the internet-package purchase through three activities with Robolectric: phone-number
 * entry, where typed prefixes light up operator icons; the package list; and the confirmation
 * screen with its payment dialog. Each later activity is built from the intent the previous one
 * started, so the extras passed between screens are checked on the way. The shown helper
 * identifies an icon's state by the drawable resource its background was created from, so no
 * rendering is needed.
 */
package com.brisara.mrb.niroocard.activities.internet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.activities.ResultActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InternetPackagesTest {

    /**
     * Returns the resource id Robolectric recorded for the view's background drawable; comparing
     * it with a drawable id tells whether the selected or plain image is set.
     */
    private static int shown(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void operatorRecognisedThenPackageChosenAndConfirmed() {
        InternetPackagesActivity numberScreen = Robolectric.buildActivity(InternetPackagesActivity.class).setup().get();
        ((EditText) numberScreen.findViewById(R.id.phoneNumber)).setText("093");
        // After only "093" the Irancell icon already shows its selected image, so recognition
        // happens while typing, before the number is complete.
        assertEquals(R.drawable.ir, shown(numberScreen.findViewById(R.id.irancell)));
        ((EditText) numberScreen.findViewById(R.id.phoneNumber)).append("51234567");
        numberScreen.findViewById(R.id.irancell).performClick();
        numberScreen.findViewById(R.id.prepaidSim).performClick();
        assertEquals(R.drawable.lte_yellow, shown(numberScreen.findViewById(R.id.prepaidSim)));
        numberScreen.findViewById(R.id.nextStep).performClick();

        Intent next = shadowOf(numberScreen).getNextStartedActivity();
        assertEquals("09351234567", next.getStringExtra("PhoneNumberItem"));
        ChooseInternetPackageActivity packages = Robolectric.buildActivity(ChooseInternetPackageActivity.class, next).setup().get();
        assertEquals("ایرانسل", ((TextView) packages.findViewById(R.id.choosedCarrier)).getText().toString());
        assertEquals("اعتباری", ((TextView) packages.findViewById(R.id.choosedSimType)).getText().toString());
        RecyclerView list = packages.findViewById(R.id.recyclerViewCT);
        // The chosen operator and SIM type give 8 packages; the row at position 1 is tapped, and
        // its price, 24,400, is what the confirmation dialog must show.
        assertEquals(8, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("بسته 15 گیگ", ((TextView) row.findViewById(R.id.packageKind)).getText().toString());
        assertEquals("روزانه", ((TextView) row.findViewById(R.id.timeFilter)).getText().toString());
        row.performClick();

        Intent confirmation = shadowOf(packages).getNextStartedActivity();
        InternetPackageConfirmation confirm = Robolectric.buildActivity(InternetPackageConfirmation.class, confirmation).setup().get();
        confirm.findViewById(R.id.btnConfirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("24,400", ((TextView) dialog.findViewById(R.id.moneyTransition)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        // Advancing the main looper's clock by two seconds lets delayed work that starts
        // ResultActivity run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ResultActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelAfterConfirmOpensNoResult() {
        // Built without an intent, so no phone or package extras are present; the confirm dialog
        // must open anyway.
        InternetPackageConfirmation confirm = Robolectric.buildActivity(InternetPackageConfirmation.class).setup().get();
        confirm.findViewById(R.id.btnConfirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        // Cancel follows confirm and the same two seconds pass, yet no activity may start, so
        // cancelling also stops the pending result.
        dialog.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void operatorPrefixes() {
        InternetPackagesActivity screen = Robolectric.buildActivity(InternetPackagesActivity.class).setup().get();
        EditText phone = screen.findViewById(R.id.phoneNumber);
        View hamrah = screen.findViewById(R.id.hamraheAval), irancell = screen.findViewById(R.id.irancell),
                rightel = screen.findViewById(R.id.rightel);
        // In each row the first entry is the expected operator and the rest are inputs, covering
        // local "09", "+98" and "0098" forms; in "none" rows such as "095" or a bare "09", no icon
        // may light.
        String[][] cases = {
                {"hamrah", "091", "099", "+9891", "+9899", "009891", "009899"},
                {"irancell", "090", "093", "094", "+9890", "+9893", "+9894", "009890", "009893", "009894"},
                {"rightel", "092", "+9892", "009892", "0921234"},
                {"none", "09", "0999", "095", "+9895"}};
        for (String[] c : cases) {
            for (int i = 1; i < c.length; i++) {
                phone.setText(c[i]);
                // Joins the names of every lit icon, so two icons lit at once give a combined
                // string that matches no row and fails the test.
                String lit = (shown(hamrah) == R.drawable.hamrah_select ? "hamrah" : "")
                        + (shown(irancell) == R.drawable.ir ? "irancell" : "")
                        + (shown(rightel) == R.drawable.rightel_select ? "rightel" : "");
                // The typed input is the assertion message, so a failure names the case that
                // broke.
                assertEquals(c[i], c[0], lit.isEmpty() ? "none" : lit);
            }
        }
    }
}
