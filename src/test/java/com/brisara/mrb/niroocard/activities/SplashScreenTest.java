/*
 * Checks where the splash screen leads after its delay, depending on the saved profile and the
 * network state. next advances the main looper by 4 s so the delayed start fires, then removes and
 * returns the intent it produced. Each profile write comes before the next splash is built,
 * because that splash decides from the file as it stands then.
 */
package com.brisara.mrb.niroocard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.tools.FileReadWriterProfile;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /** The screen the splash opens once its 4 s are over, or null. */
    private static String next(SplashScreenActivity splash) {
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loginWithoutAProfileHomeWithOneAndRetryWhenOffline() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next(splash));

        // A profile holding a token leads home; the second write drops the phone to show that the
        // token alone is enough.
        new FileReadWriterProfile().Write("{\"phone\":\"09120000001\",\"token\":\"Bearer 0123456789abcdef\"}", splash);
        assertEquals(MainActivity.class.getName(), next(Robolectric.buildActivity(SplashScreenActivity.class).setup().get()));
        new FileReadWriterProfile().Write("{\"token\":\"Bearer 0123456789abcdef\"}", splash);   // 35 characters
        assertEquals(MainActivity.class.getName(), next(Robolectric.buildActivity(SplashScreenActivity.class).setup().get()));

        ConnectivityManager network = splash.getSystemService(ConnectivityManager.class);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network, the splash shows its retry button and starts nothing.
        shadowOf(network).setActiveNetworkInfo(null);
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        View retry = splash.findViewById(R.id.btnRetry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertNull(next(splash));
        // The network is restored before the click, so the retry hides the button and schedules
        // the start again.
        shadowOf(network).setActiveNetworkInfo(connected);
        retry.performClick();
        assertEquals(View.INVISIBLE, retry.getVisibility());
        assertEquals(MainActivity.class.getName(), next(splash));
    }
}
