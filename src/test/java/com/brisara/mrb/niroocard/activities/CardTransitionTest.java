/*
 * Follows a card-to-card transfer through form, confirmation and result screens without a server,
 * building each next screen from the intent the previous one started. The typed amount returns
 * grouped by thousands, the card number reappears in the confirm dialog, and the result shows an
 * eight-character transaction number.
 */
package com.brisara.mrb.niroocard.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.brisara.mrb.niroocard.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CardTransitionTest {

    @Test
    public void cardToCardFormGoesThroughItsConfirmationToTheResult() {
        CardTransitionActivity form = Robolectric.buildActivity(CardTransitionActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.hostAutoComplete)).setText("6037-9970-0000-0001");
        ((TextView) form.findViewById(R.id.money)).setText("1500000");
        form.findViewById(R.id.searchfor).performClick();

        Intent next = shadowOf(form).getNextStartedActivity();
        ConfirmationActivity confirmation = Robolectric.buildActivity(ConfirmationActivity.class, next).setup().get();
        assertEquals("1,500,000", ((TextView) confirmation.findViewById(R.id.confirmationPrice)).getText().toString());
        confirmation.findViewById(R.id.confirmationButton).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("6037-9970-0000-0001", ((TextView) dialog.findViewById(R.id.cardNumber)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        // The result screen is started only once the looper runs, so two seconds of looper time
        // pass before reading the started intent.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent result = shadowOf(confirmation).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        // length() counts characters, so this checks the number's size, not its value.
        assertEquals(8, ((TextView) shown.findViewById(R.id.transitionNumber)).length());
    }
}
