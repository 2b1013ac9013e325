/*
 * Checks the paged transaction list against the StandIn server, and checks that its loading dialog
 * closes on a refused token and when the screen is left. firstPrice waits until the adapter holds
 * the expected row count and a row is laid out, then reads that row's price. The screen opens on
 * the last page. btnNext moves to an earlier page of 5 rows, and btnPre returns toward the last.
 */
package com.brisara.mrb.niroocard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.SignIn;
import com.brisara.mrb.niroocard.StandIn;
import com.brisara.mrb.niroocard.tools.FileReadWriterProfile;
import com.brisara.mrb.niroocard.tools.ServerSetting;

import java.net.ServerSocket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserTransitionTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** The price on the list's first row once a page with that many rows is shown. */
    private static String firstPrice(UserTransitionActivity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.recyclerViewUserTr);
        // Waiting on both the count and a bound child makes sure the new page has been drawn, not
        // the one shown before it.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return ((TextView) list.getChildAt(0).findViewById(R.id.price)).getText().toString();
    }

    @Test
    public void transactionsArePagedFromTheLastPageBackAndForth() {
        SignIn.as(standIn, "09120000001");   // 12 transactions: pages of 5, 5 and 2
        UserTransitionActivity screen = Robolectric.buildActivity(UserTransitionActivity.class).setup().get();
        assertEquals("400000", firstPrice(screen, 2));   // the last page, newest first
        // The last page has no page after it, so the previous button is hidden there.
        assertEquals(View.GONE, screen.findViewById(R.id.btnPre).getVisibility());

        screen.findViewById(R.id.btnNext).performClick();
        assertEquals("350000", firstPrice(screen, 5));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnPre).getVisibility());

        screen.findViewById(R.id.btnPre).performClick();
        assertEquals("400000", firstPrice(screen, 2));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnNext).getVisibility());
    }

    /** A refused token on the first page, then on the last page only: the dialog closes either way. */
    @Test
    public void aRefusedPageClosesTheDialog() {
        // A token the server rejects, written before any sign-in, makes the very first page
        // request fail.
        new FileReadWriterProfile().Write("{\"token\":\"Bearer none\"}", RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(UserTransitionActivity.class).setup();
        // Read right after setup, the latest dialog is the loading dialog this screen opened.
        Dialog first = ShadowDialog.getLatestDialog();
        StandIn.await(() -> !first.isShowing());

        SignIn.as(standIn, "09120000001");
        // Only create() runs, so the token can be replaced after the profile is read but before
        // the later lifecycle steps ask for pages.
        ActivityController<UserTransitionActivity> screen = Robolectric.buildActivity(UserTransitionActivity.class).create();
        screen.get().profileInfo.setToken("Bearer none");   // no longer valid by the time the last page is asked for
        screen.start().resume().visible();
        Dialog last = ShadowDialog.getLatestDialog();
        StandIn.await(() -> !last.isShowing());
    }

    @Test
    public void leftWhileLoadingClosesTheDialog() throws Exception {
        SignIn.as(standIn, "09120000001");
        // The bound socket accepts connections but never answers, so the request stays pending
        // while the screen is torn down; the try block keeps the socket open for the whole check.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + silent.getLocalPort());
            ActivityController<UserTransitionActivity> screen = Robolectric.buildActivity(UserTransitionActivity.class).setup();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // With no answer ever arriving, only the teardown itself can dismiss the dialog.
            screen.pause().stop().destroy();
            assertFalse(dialog.isShowing());
        }
    }
}
