package com.brisara.mrb.niroocard.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;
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

@RunWith(RobolectricTestRunner.class)
public class UserTransitionTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** The price on the list's first row once a page with that many rows is shown. */
    private static String firstPrice(UserTransitionActivity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.recyclerViewUserTr);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return ((TextView) list.getChildAt(0).findViewById(R.id.price)).getText().toString();
    }

    @Test
    public void transactionsArePagedFromTheLastPageBackAndForth() {
        SignIn.as(standIn, "09120000001");   // 12 transactions: pages of 5, 5 and 2
        UserTransitionActivity screen = Robolectric.buildActivity(UserTransitionActivity.class).setup().get();
        assertEquals("400000", firstPrice(screen, 2));   // the last page, newest first
        assertEquals(View.GONE, screen.findViewById(R.id.btnPre).getVisibility());

        screen.findViewById(R.id.btnNext).performClick();
        assertEquals("350000", firstPrice(screen, 5));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnPre).getVisibility());

        screen.findViewById(R.id.btnPre).performClick();
        assertEquals("400000", firstPrice(screen, 2));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnNext).getVisibility());
    }
}
