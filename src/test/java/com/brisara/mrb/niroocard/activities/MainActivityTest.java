/*
 * Tests the home screen after SignIn: the profile it refreshes from the server, the
 * unread-messages icon, the screens its menus and buttons start, sign-out, server failures, the
 * update download, the forced-update dialog and the double back press. Most tests act on home and
 * then read what it started through shadowOf(home).getNextStartedActivity, which hands out each
 * started intent once. Failure tests repoint ServerSetting.PROPERTY after signing in, before home
 * is built.
 */
package com.brisara.mrb.niroocard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.SignIn;
import com.brisara.mrb.niroocard.StandIn;
import com.brisara.mrb.niroocard.tools.FileReadWriterProfile;
import com.brisara.mrb.niroocard.tools.ServerSetting;
import com.telnono.lib.mbl.MenuActivity;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Each call consumes the oldest intent not yet read, so the checks below must follow the order
     * of the clicks.
     */
    private static String started(MainActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeMergesTheProfileShowsTheUnreadIconAndOpensItsScreens() throws Exception {
        // OkHttp's logger is captured into a UTF-8 buffer so the test can see which request lines
        // were logged and that bodies were not.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler okhttpLog = new StreamHandler(log, new SimpleFormatter());
        okhttpLog.setEncoding("UTF-8");
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(okhttpLog);
        SignIn.as(standIn, "09120000002");   // email and alternative_phone are null on the server
        Context context = RuntimeEnvironment.getApplication();
        FileReadWriterProfile file = new FileReadWriterProfile();
        file.Write(file.Read(context).replace("{", "{\"email\":\"kept@example.com\","), context);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Karimi comes only from the server's profile, so its appearance marks the refresh as
        // written.
        StandIn.await(() -> file.Read(context).contains("Karimi"));
        JSONObject stored = new JSONObject(file.Read(context));
        assertEquals("kept@example.com", stored.getString("email"));
        assertEquals("Shiraz", stored.getString("city"));
        // A null alternative_phone from the server leaves no key at all rather than a JSON null.
        assertFalse(stored.has("alternative_phone"));
        // Menu item 2 switches to the has_notification drawable once unread messages are reported.
        StandIn.await(() -> shadowOf(home.bottomNavigationView.getMenu().getItem(2).getIcon()).getCreatedFromResId()
                == R.drawable.has_notification);
        okhttpLog.flush();
        Logger.getLogger(OkHttpClient.class.getName()).removeHandler(okhttpLog);
        assertTrue(log.toString("UTF-8").contains("/api/messages"));
        assertFalse(log.toString("UTF-8").contains("\"title\""));   // the request line only, no body

        // performIdentifierAction runs the drawer item's handler as a tap would.
        home.nav.getMenu().performIdentifierAction(R.id.nav_transition_list, 0);
        assertEquals(UserTransitionActivity.class.getName(), started(home));
        home.bottomNavigationView.setSelectedItemId(R.id.notification);
        assertEquals(MessagesActivity.class.getName(), started(home));
        home.findViewById(R.id.qrCode).performClick();
        assertEquals(ScannerActivity.class.getName(), started(home));
        home.findViewById(R.id.linearNiroocardBanner).performClick();
        assertEquals(MenuActivity.class.getName(), started(home));
        home.bottomNavigationView.setSelectedItemId(R.id.support);
        // Support opens a dialog rather than a screen.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.support_dialog_button).isShown());

        home.nav.getMenu().performIdentifierAction(R.id.exitprofile, 0);
        assertEquals(LoginActivity.class.getName(), started(home));
        // Sign-out empties the profile file and finishes home as it starts the login screen.
        assertEquals("", file.Read(context));
        assertTrue(home.isFinishing());
    }

    @Test
    public void noAnswerAtAllLeavesHomeOpen() {
        SignIn.as(standIn, "09120000001");
        // With every call failing before any reply, the loading dialog must still close while home
        // stays open.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");   // nothing listens there
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void errorRepliesCloseHomeAndLeaveTheMessagesIconPlain() {
        SignIn.as(standIn, "09120000001");
        CountDownLatch iconSet = new CountDownLatch(1);
        // The messages reply is held on the latch until the test has put has_notification on the
        // icon, so the return to notification_icon can only come from handling the 500.
        standIn.server.route("GET", "/none/api/messages", call -> {
            iconSet.await();
            return StandInServer.Reply.json(500, StandInServer.error("down"));
        });
        System.setProperty(ServerSetting.PROPERTY, standIn.server.url() + "/none");   // every other path answers 404
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        MenuItem messages = home.bottomNavigationView.getMenu().getItem(2);
        messages.setIcon(R.drawable.has_notification);
        iconSet.countDown();
        StandIn.await(() -> shadowOf(messages.getIcon()).getCreatedFromResId() == R.drawable.notification_icon);
        StandIn.await(home::isFinishing);
    }

    @Test
    public void aGrantedPermissionDownloadsTheUpdateToAFile() {
        SignIn.as(standIn, "09120000001");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calling onRequestPermissionsResult directly with a grant takes the place of the system
        // prompt and starts the download at once.
        home.onRequestPermissionsResult(home.REQUEST_CODE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        DownloadManager.Request update = shadowOf(home.getSystemService(DownloadManager.class)).getRequest(0);
        // the download manager takes only file:// destinations
        assertEquals("file", shadowOf(update).getDestination().getScheme());
    }

    @Test
    public void aNewerVersionOnTheServerLetsOnlyLeave() {
        SignIn.as(standIn, "09120000001");
        // With version 2 on the server, home shows a dialog that cannot be cancelled and whose
        // positive button finishes home.
        standIn.server.core.setVersionApp(2);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog gate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(gate).isCancelable());
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOnceOnlyHintsAndTheSecondPressCountsForTwoSeconds() {
        SignIn.as(standIn, "09120000001");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        assertEquals("برای خروج از برنامه دوباره بازگشت را بزنید",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        assertFalse(home.isFinishing());
        // doubleBackToExitPressed is a counter, not a flag: 2 after one press, back to 1 once the
        // two seconds have passed.
        assertEquals(2, home.doubleBackToExitPressed);   // a press now would exit
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, home.doubleBackToExitPressed);
    }
}
