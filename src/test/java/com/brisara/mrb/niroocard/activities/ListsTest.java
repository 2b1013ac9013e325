package com.brisara.mrb.niroocard.activities;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** The list once it shows that many rows. */
    private static RecyclerView rows(RecyclerView list, int count) {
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
        rows(list, 2);
        assertEquals("کارت گم شده", text(list, 1, R.id.offerTitle));
        assertEquals("", ((TextView) screen.findViewById(R.id.title)).getText().toString());
    }
}
