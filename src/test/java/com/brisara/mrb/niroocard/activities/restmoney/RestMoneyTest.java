/*
 * Tests the card-balance flow: filling the card form and confirming starts RestMoneyResult, whose
 * amount must be comma-grouped. It also tests the card-number field, which inserts a dash after
 * every four digits as they are typed, keeps at most sixteen digits, restores a deleted dash and
 * turns spaces into dashes.
 */
package com.brisara.mrb.niroocard.activities.restmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.brisara.mrb.niroocard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestMoneyTest {

    @Test
    public void cardFormLeadsToTheRestMoney() {
        RestMoneyActivity form = Robolectric.buildActivity(RestMoneyActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.cardNumber)).setText("6037991234567890");
        ((EditText) form.findViewById(R.id.expireMonth)).setText("04");
        ((EditText) form.findViewById(R.id.expireYear)).setText("05");
        ((EditText) form.findViewById(R.id.ccv2)).setText("123");
        ((EditText) form.findViewById(R.id.secondNetPass)).setText("987654");
        form.findViewById(R.id.confirm).performClick();

        RestMoneyResult result = Robolectric.buildActivity(RestMoneyResult.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        // Two or three digits followed by two groups of three, such as "12,345,678", so the amount
        // must lie between 10,000,000 and 999,999,999.
        assertTrue(((TextView) result.findViewById(R.id.rest)).getText().toString().matches("\\d{2,3}(,\\d{3}){2}"));
    }

    @Test
    public void cardNumberIsGroupedByFoursAsItIsTyped() {
        EditText card = Robolectric.buildActivity(RestMoneyActivity.class).setup().get().findViewById(R.id.cardNumber);
        // Seventeen digits are typed one at a time, and the last must be dropped.
        for (char digit : "60379912345678901".toCharArray()) {
            card.append(String.valueOf(digit));
            // At length 7 the text is four digits, a dash and two digits, so the dash appears as
            // soon as the fifth digit is typed.
            if (card.length() == 7) {
                assertEquals("6037-99", card.getText().toString());
            }
        }
        assertEquals("6037-9912-3456-7890", card.getText().toString());   // 16 digits at most
        // Index 18 is the final "0", and index 14 is then the dash before "789"; the field must
        // put that dash back.
        card.getText().delete(18, 19);
        card.getText().delete(14, 15);
        assertEquals("6037-9912-3456-789", card.getText().toString());    // a dash deleted comes back
        // Text set in one go with spaces is regrouped with dashes as well.
        card.setText("6037 9912 3456");
        assertEquals("6037-9912-3456", card.getText().toString());
    }
}
