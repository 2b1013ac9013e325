/*
 * Checks the message, offer and ticket screens against the StandIn server, then their failure
 * paths: an error status, a refused connection and a screen closed mid-load. Each failure case
 * repoints ServerSetting.PROPERTY before building the activity, and StandIn clears it after the
 * test. The loading dialog is read from ShadowDialog.getLatestDialog right after setup, so it must
 * be the one that screen just opened.
 */
package com.brisara.mrb.niroocard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.StandIn;
import com.brisara.mrb.niroocard.tools.ServerSetting;

import java.net.ServerSocket;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** The list once it shows that many rows. */
    private static RecyclerView rows(RecyclerView list, int count) {
        // The laid-out child count must match too, so rows can be read by index as soon as this
        // returns.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void messagesAreListedAndOneOpensInADialog() {
        MessagesActivity screen = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        RecyclerView list = rows(screen.findViewById(R.id.messages_recycler_view), 2);
        assertEquals("خوش آمدید", text(list, 0, R.id.tvTitle));
        // Clicking the second row's linear view opens a dialog whose standard message view holds
        // that message's text.
        list.getChildAt(1).findViewById(R.id.linear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("تخفیف های این ماه را در بخش تخفیف ها ببینید.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void offersAreListed() {
        OffersActivity screen = Robolectric.buildActivity(OffersActivity.class).setup().get();
        RecyclerView list = rows(screen.findViewById(R.id.offersRecyclerview), 2);
        assertEquals("رستوران نمونه دو", text(list, 1, R.id.offerTitle));
    }

    @Test
    public void ticketsAreListedAndASentOneIsListedToo() {
        TicketActivity screen = Robolectric.buildActivity(TicketActivity.class).setup().get();
        RecyclerView list = rows(screen.findViewById(R.id.ticketsLoadRecyclerview), 1);
        ((TextView) screen.findViewById(R.id.title)).setText("کارت گم شده");
        ((TextView) screen.findViewById(R.id.desc)).setText("کارت من گم شده است");
        screen.findViewById(R.id.sendTickets).performClick();
        // The sent ticket arrives as row 1, after the loaded one, and the title field is emptied
        // once it is sent.
        rows(list, 2);
        assertEquals("کارت گم شده", text(list, 1, R.id.offerTitle));
        assertEquals("", ((TextView) screen.findViewById(R.id.title)).getText().toString());
    }

    /** An error status (an unknown path) leaves both lists empty and their dialogs closed. */
    @Test
    public void listsCloseTheirDialogOnAnErrorStatus() {
        // Appending /gone makes every request path unknown to the server, so each list call gets
        // an error status.
        System.setProperty(ServerSetting.PROPERTY, standIn.server.url() + "/gone");
        OffersActivity offers = Robolectric.buildActivity(OffersActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        StandIn.await(() -> !dialog.isShowing());
        assertNull(((RecyclerView) offers.findViewById(R.id.offersRecyclerview)).getAdapter());

        TicketActivity tickets = Robolectric.buildActivity(TicketActivity.class).setup().get();
        Dialog ticketDialog = ShadowDialog.getLatestDialog();
        StandIn.await(() -> !ticketDialog.isShowing());
        assertNull(((RecyclerView) tickets.findViewById(R.id.ticketsLoadRecyclerview)).getAdapter());
    }

    @Test
    public void offersCloseTheirDialogWhenNoAnswerComes() throws Exception {
        // Binding port 0 and closing the socket at once leaves a port that was just free, so
        // connecting there is refused rather than left waiting.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        }
        Robolectric.buildActivity(OffersActivity.class).setup();
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A screen left while its list loads (a server that never answers) takes its dialog with it. */
    @Test
    public void listsLeftWhileLoadingCloseTheirDialog() throws Exception {
        // Here the socket stays open but never accepts, so requests get no answer and the screens
        // are still loading when destroyed.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + silent.getLocalPort());
            for (Class<? extends Activity> screen : List.of(OffersActivity.class, TicketActivity.class)) {
                ActivityController<? extends Activity> opened = Robolectric.buildActivity(screen).setup();
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Destroying each screen right after setup must dismiss the dialog it opened; the
                // class name in the message tells which screen failed.
                opened.pause().stop().destroy();
                assertFalse(screen.getSimpleName(), dialog.isShowing());
            }
        }
    }
}
