/*
 * Drives the airport search screen against the StandIn server: one test signs in, picks origin and
 * destination by typing and tapping, and checks the flights found; the other opens the screen
 * signed out and checks the error path. The screen filters off the main thread and loads over the
 * network, so every expectation waits through StandIn.await rather than asserting at once.
 */
package com.brisara.mrb.niroocard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.SignIn;
import com.brisara.mrb.niroocard.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AirportTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** Types into the field and taps the only airport the list keeps (it filters off the main thread). */
    private static void pick(AirportActivity screen, int field, String typed) {
        RecyclerView airports = screen.findViewById(R.id.airportListRecyclerview);
        ((TextView) screen.findViewById(field)).setText(typed);
        // Waiting for the only child to be bound to position 0, not just for the count, makes the
        // click land on the filtered airport rather than a stale row.
        StandIn.await(() -> airports.getAdapter().getItemCount() == 1 && airports.getChildCount() == 1
                && airports.getChildAdapterPosition(airports.getChildAt(0)) == 0);
        airports.getChildAt(0).performClick();
    }

    @Test
    public void flightsBetweenTwoAirportsTypedAndPicked() {
        SignIn.as(standIn, "09120000001");
        AirportActivity screen = Robolectric.buildActivity(AirportActivity.class).setup().get();
        RecyclerView airports = screen.findViewById(R.id.airportListRecyclerview);
        // Typing is useful only once the airport list has loaded and the adapter is set.
        StandIn.await(() -> airports.getAdapter() != null);

        pick(screen, R.id.edOriginSearch, "تهران");
        pick(screen, R.id.edDestinationSearch, "مشهد");
        assertEquals("مشهد", ((TextView) screen.findViewById(R.id.edDestinationSearch)).getText().toString());

        screen.findViewById(R.id.btnSearch).performClick();
        RecyclerView flights = screen.findViewById(R.id.searchAirportListRecyclerview);
        // Two flights for this pair of cities; the first row's airline is read once rows are laid
        // out.
        StandIn.await(() -> flights.getAdapter() != null && flights.getAdapter().getItemCount() == 2 && flights.getChildCount() > 0);
        assertEquals("ایران ایر", ((TextView) flights.getChildAt(0).findViewById(R.id.airline)).getText().toString());

        // A second search shows its own one flight, not the first search's two as well.
        RecyclerView.Adapter<?> first = flights.getAdapter();
        pick(screen, R.id.edDestinationSearch, "شیراز");
        screen.findViewById(R.id.btnSearch).performClick();
        // A new adapter instance marks the second result; waiting on the count alone could pass
        // while the first adapter is still shown.
        StandIn.await(() -> flights.getAdapter() != first);
        assertEquals(1, flights.getAdapter().getItemCount());
    }

    /** Without a token the airport list is refused: the screen says so, and typing then finds nothing. */
    @Test
    public void airportListRefused() {
        AirportActivity screen = Robolectric.buildActivity(AirportActivity.class).setup().get();
        // The toast shows the refused list has come back; the adapter stays null after typing
        // because no list was ever set.
        StandIn.await(() -> "خطایی رخ داده است".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) screen.findViewById(R.id.edOriginSearch)).setText("تهران");
        assertNull(((RecyclerView) screen.findViewById(R.id.airportListRecyclerview)).getAdapter());
    }
}
