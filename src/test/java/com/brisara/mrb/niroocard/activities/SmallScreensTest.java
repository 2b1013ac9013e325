/*
 * Short checks of small screens: the IP screen against the StandIn server, the about-us link, the
 * transition list's rows, the soon text and the scanner's camera request. Only the IP tests use
 * the server, though the rule runs for every test.
 */
package com.brisara.mrb.niroocard.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.StandIn;
import com.brisara.mrb.niroocard.tools.ServerSetting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void myIpIsTheAddressTheServerSees() {
        ShowMyIPActivity screen = Robolectric.buildActivity(ShowMyIPActivity.class).setup().get();
        TextView ip = screen.findViewById(R.id.tvShowMyIP);
        screen.findViewById(R.id.btnShowMyIP).performClick();
        // The address is fetched off the main thread, so the test waits for any text, then expects
        // the loopback address the server saw.
        StandIn.await(() -> ip.length() > 0);
        assertEquals("127.0.0.1", ip.getText().toString());
    }

    @Test
    public void myIpShowsNothingOnAnErrorStatus() {
        // Appending a path the server does not serve makes the request come back with an error
        // status.
        System.setProperty(ServerSetting.PROPERTY, standIn.server.url() + "/gone");
        ShowMyIPActivity screen = Robolectric.buildActivity(ShowMyIPActivity.class).setup().get();
        screen.findViewById(R.id.btnShowMyIP).performClick();
        long answered = System.currentTimeMillis() + 3000;   // the stand-in's 404 is back well before
        // Nothing will appear, so there is no event to wait for; the test waits three seconds,
        // then checks that the field stayed empty.
        StandIn.await(() -> System.currentTimeMillis() > answered);
        assertEquals("", ((TextView) screen.findViewById(R.id.tvShowMyIP)).getText().toString());
    }

    @Test
    public void aboutUsOpensItsSocialLinks() {
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        screen.findViewById(R.id.telegramImg).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.telegram.org/", opened.getDataString());
    }

    @Test
    public void transitionListShowsItsRows() {
        TransitionActivity screen = Robolectric.buildActivity(TransitionActivity.class).setup().get();
        // The rows appear only after the result button is clicked.
        screen.findViewById(R.id.result).performClick();
        RecyclerView list = screen.findViewById(R.id.recyclerViewTransition);
        assertEquals(23, list.getAdapter().getItemCount());
        // A RecyclerView with no parent has no children until it is measured and laid out; 480 by
        // 800 leaves room for the first row to bind.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("قیمت : 12000 تومان", ((TextView) list.getChildAt(0).findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void soonScreenSaysSoonAndScannerAsksForTheCamera() {
        SoonActivity soon = Robolectric.buildActivity(SoonActivity.class).setup().get();
        // The soon screen's content view holds its text as the first child.
        TextView text = (TextView) ((ViewGroup) soon.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(soon.getString(R.string.screens_soon), text.getText().toString());

        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        // The scanner asks for the camera permission when it starts up.
        assertEquals(Manifest.permission.CAMERA, shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);
    }
}
