/*
 * Robolectric tests that host the notifications tab adapter in a bare activity and drive the
 * messages list through its row check boxes, the selection floating buttons and each row's trash
 * icon. open() builds the pager and returns the host only after the main looper has run, so the
 * first fragment and its RecyclerView are attached; each test then finds views by id on the host.
 * Deletions are expected to settle only after the main looper is idled, so every test idles it
 * before counting adapter items. The counts imply the list starts with ten messages.
 */
package com.brisara.mrb.niroocard.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.adapters.NotificationsFragmentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageTabsTest {

    /**
     * The pager gets an id before the adapter is set because FragmentPagerAdapter tags its
     * fragments with the container's id. Asserting the title of page 1 makes every test fail early
     * if the adapter's tab order changes.
     */
    private static AppCompatActivity open() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(R.id.view_pager);
        host.setContentView(pager);
        NotificationsFragmentAdapter tabs = new NotificationsFragmentAdapter(host.getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        pager.setAdapter(tabs);
        // Idling runs the pending fragment transaction, so fragment 0 and its list exist before
        // any test looks them up.
        ShadowLooper.idleMainLooper();
        assertEquals("اخبار", tabs.getPageTitle(1));
        return host;
    }

    /**
     * Ticks the check box of the row laid out at that child index, which is a screen position
     * rather than an adapter position; after scrolling the two can differ.
     */
    private static void check(RecyclerView list, int row) {
        ((CheckBox) list.getChildAt(row).findViewById(R.id.message_check_box)).setChecked(true);
    }

    @Test
    public void localMessagesAreSelectedMarkedReadAndDeleted() {
        AppCompatActivity host = open();
        // Relies on the messages fragment being the first one the adapter added to the fragment
        // manager.
        MessagesFragment messages = (MessagesFragment) host.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = host.findViewById(R.id.messages_recycler_view);

        check(list, 0);
        // The actions button reveals the set-read and delete buttons, so set-read is asserted
        // visible before it is clicked.
        host.findViewById(R.id.messages_selection_actions_fab).performClick();
        View setRead = host.findViewById(R.id.messages_selection_set_read_fab);
        assertEquals(View.VISIBLE, setRead.getVisibility());
        setRead.performClick();
        assertTrue(messages.messagesList.get(0).isRead());

        // Expecting nine items after this delete means only this row goes, so the row marked read
        // earlier is expected to have left the selection.
        check(list, 1);
        host.findViewById(R.id.messages_selection_delete_fab).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("Test Title 2", ((TextView) list.getChildAt(1).findViewById(R.id.message_title)).getText().toString());
    }

    /** A message trashed by its own icon leaves the selection; a row scrolled away and back is selected once. */
    @Test
    public void selectionFollowsDeletesAndScrolling() {
        AppCompatActivity host = open();
        RecyclerView list = host.findViewById(R.id.messages_recycler_view);
        View delete = host.findViewById(R.id.messages_selection_delete_fab);
        check(list, 0);
        // The checked row is removed by its own trash icon. The bulk delete that follows must then
        // remove nothing, so the count stays at nine.
        list.getChildAt(0).findViewById(R.id.delete_massage_icon).performClick();
        ShadowLooper.idleMainLooper();
        delete.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(9, list.getAdapter().getItemCount());

        check(list, 0);
        // Scrolling far down and back rebinds row 0. Going from nine to eight shows the rebound
        // row is selected only once.
        list.scrollBy(0, 10000);
        list.scrollBy(0, -10000);
        delete.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("Test Title 2", ((TextView) list.getChildAt(0).findViewById(R.id.message_title)).getText().toString());
    }

    @Test
    public void aRowTrashedTwiceQuicklyGoesOnce() {
        AppCompatActivity host = open();
        RecyclerView list = host.findViewById(R.id.messages_recycler_view);
        View trash = list.getChildAt(0).findViewById(R.id.delete_massage_icon);
        // Both clicks land before the looper runs, so both see the same row; nine items after
        // idling means the second click removed nothing more.
        trash.performClick();
        trash.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(9, list.getAdapter().getItemCount());
    }
}
