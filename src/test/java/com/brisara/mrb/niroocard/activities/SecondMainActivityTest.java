/*
 * Builds the home screen once and clicks through each way it opens other screens: a pager tile, a
 * tile on the second page, the drawer, the profile picture and the bottom bar. The started helper
 * removes the next started intent, so each assertion sees only the screen its own click opened.
 */
package com.brisara.mrb.niroocard.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.viewpager.widget.ViewPager;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.activities.bill.BillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SecondMainActivityTest {

    private static String started(SecondMainActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void pagedTilesDrawerAndBottomMenuOpenTheirScreens() {
        SecondMainActivity home = Robolectric.buildActivity(SecondMainActivity.class).setup().get();
        home.findViewById(R.id.cardTransition).performClick();
        assertEquals(CardTransitionActivity.class.getName(), started(home));

        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // The page change is handled on the main looper; idling it lets the dot indicator update
        // before it is read.
        ShadowLooper.idleMainLooper();
        // The selected dot is identified by the drawable resource its background was created from.
        assertEquals(R.drawable.pager_dot_selected,
                shadowOf(home.findViewById(R.id.secondDot).getBackground()).getCreatedFromResId());
        home.findViewById(R.id.payBills).performClick();
        assertEquals(BillActivity.class.getName(), started(home));

        // The drawer and the bottom bar are reached through the activity's nav and
        // bottomNavigationView fields.
        home.nav.getMenu().performIdentifierAction(R.id.nav_offers, 0);
        assertEquals(OffersActivity.class.getName(), started(home));
        home.findViewById(R.id.profilePic).performClick();
        assertEquals(ProfileActivity.class.getName(), started(home));
        home.bottomNavigationView.setSelectedItemId(R.id.notification);
        assertEquals(MessagesActivity.class.getName(), started(home));
    }
}
