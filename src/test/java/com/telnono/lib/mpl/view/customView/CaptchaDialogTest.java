/*
 * Shows CaptchaDialog over a bare Robolectric activity and reads which drawable each of the five
 * images shows, to find the one that differs. A tap on a wrong image must show the fail and
 * refresh views and report nothing. A tap on the odd image must show success, report true on the
 * main thread after the delay, then close the dialog.
 */
package com.telnono.lib.mpl.view.customView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.telnono.lib.mpl.R;
import com.telnono.lib.mpl.crypto.DynamicPinRequest;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The image captcha before a dynamic PIN is asked for. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaDialogTest {
    /**
     * Image view ids in display order; the indexes of shown match this array.
     */
    private static final int[] IMAGES = {R.id.c1, R.id.c2, R.id.c3, R.id.c4, R.id.c5};

    @Test
    public void theOddImageIsFoundAndReportedAndAWrongTapIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownLatch reported = new CountDownLatch(1);
        // solved[0] receives the reported ok flag; solved[1] records whether the report ran on the
        // main looper.
        boolean[] solved = new boolean[2];
        CaptchaDialog dialog = new CaptchaDialog(activity, new DynamicPinRequest(false, "6037991234567890", "t", "1000"),
                (ok, code) -> {
                    solved[0] = ok;
                    solved[1] = Looper.myLooper() == Looper.getMainLooper();
                    reported.countDown();
                });
        dialog.show();
        int[] shown = new int[5];
        for (int i = 0; i < 5; i++) {
            shown[i] = shadowOf(((ImageView) dialog.findViewById(IMAGES[i])).getDrawable()).getCreatedFromResId();
        }
        // Four of the five images share a drawable, so at least two of the first three match: with
        // A,B,A,A,A, shown[0] equals shown[2] and A is common; with B,A,A,A,A neither check holds,
        // so shown[1] is taken.
        int common = shown[0] == shown[1] || shown[0] == shown[2] ? shown[0] : shown[1];
        int odd = 0;
        // The odd image always exists, so the loop stops inside the array: for A,B,A,A,A it ends
        // with odd 1.
        while (shown[odd] == common) {
            odd++;
        }

        // The neighbour of the odd image is always a common one; odd 4 wraps to index 0.
        dialog.findViewById(IMAGES[(odd + 1) % 5]).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.failCaptcha).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.refreshCaptcha).getVisibility());
        // Waits 700 real milliseconds to be sure a wrong tap never reports a result.
        assertFalse(reported.await(700, TimeUnit.MILLISECONDS));

        dialog.findViewById(IMAGES[odd]).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.successCaptcha).getVisibility());
        // half a second later the result is reported on the main thread, where its caller updates views
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(reported.await(5, TimeUnit.SECONDS));
        assertTrue(solved[0]);
        assertTrue(solved[1]);
        // Runs the tasks the report left queued, which must include closing the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
