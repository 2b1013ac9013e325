/*
 * Exercises the stores screens with Robolectric against the HTTP server held by the StandIn rule:
 * the paged store list and its category, city, title, discount, installments and bookmark filters,
 * the nearest-stores button up to the Google Play services call, and the details screen that sends
 * a score back. Most tests start from open(), which signs in, grants location and waits until
 * every page is loaded. titles() is the synchronisation point; it waits for network and
 * main-looper quiet before reading rows. The tall screen qualifier matters because a RecyclerView
 * only has child views for rows that fit on screen.
 */
package com.brisara.mrb.niroocard.activities.stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.Interface.Webservice;
import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.SignIn;
import com.brisara.mrb.niroocard.StandIn;
import com.brisara.mrb.niroocard.helper.Account;
import com.brisara.mrb.niroocard.helper.BookmarkHelper;
import com.brisara.mrb.niroocard.tools.G;
import com.brisara.mrb.niroocard.tools.ServerSetting;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smarteist.autoimageslider.SliderLayout;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Store search (J19), nearest stores (J20, up to the Play services call) and store details (J21). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class StoresActivityTest {
    /**
     * The rule owns the server reached through standIn.server, and SignIn.as takes the rule in
     * order to sign a user in.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /** The screen opened signed in, location allowed, its list loaded page after page to the end. */
    private StoresActivity open() {
        // A token must be stored first; searches without one are refused, as
        // refusedSearchDismissesDialog shows.
        SignIn.as(standIn, "09120000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        StoresActivity activity = Robolectric.buildActivity(StoresActivity.class).setup().get();
        // Twelve rows means every page has been appended, in the order nextPagesAppended lists.
        assertEquals(12, titles(activity).size());
        return activity;
    }

    /** The titles the list shows once no search is on its way and every answer has been handled. */
    private static List<String> titles(StoresActivity activity) {
        // Both conditions are needed: Retrofit receives an answer on an OkHttp thread and posts it
        // to the main looper, and handling a page can start the call for the next page.
        StandIn.await(() -> ((OkHttpClient) G.tools.getRetrofit().callFactory()).dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
        RecyclerView list = activity.findViewById(R.id.rv_stores);
        List<String> titles = new ArrayList<>();
        // Only attached child views are read, so the 1400dp-high configuration is what lets all
        // twelve rows appear here.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_store_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void nextPagesAppended() {
        assertEquals(Arrays.asList("رستوران سنتی نارنج", "پوشاک آسمان", "فروش اقساطی لوازم خانگی نور",
                "باشگاه ورزشی پارس", "کافه رستوران باران", "پوشاک اقساط ستاره", "فروشگاه ورزشی قهرمان",
                "لوازم خانگی اقساطی البرز", "رستوران دریا", "پوشاک مهر", "رستوران کوهستان", "باشگاه ورزشی آرمان"),
                titles(open()));
    }

    @Test
    public void searchByCategoryThenTitle() {
        StoresActivity activity = open();
        ((Spinner) activity.findViewById(R.id.sp_category)).setSelection(4, false);
        assertEquals(Arrays.asList("باشگاه ورزشی پارس", "فروشگاه ورزشی قهرمان", "باشگاه ورزشی آرمان"), titles(activity));
        ((EditText) activity.findViewById(R.id.et_search_store)).setText("باشگاه");
        activity.findViewById(R.id.btnSearch).performClick();
        // The typed title is combined with the still-selected category, narrowing its three stores
        // to the two whose titles contain the word.
        assertEquals(Arrays.asList("باشگاه ورزشی پارس", "باشگاه ورزشی آرمان"), titles(activity));
    }

    /**
     * After the list was paged to its end, a city's search starts from its first page; that city is
     * no longer searched once another state is picked.
     */
    @Test
    public void searchByCityAfterPagingThenAnotherState() {
        StoresActivity activity = open();
        // select idles after each pick, so work posted by the state spinner's listener has run
        // before the city spinner is searched.
        select(activity.findViewById(R.id.drpstate), "فارس");
        select(activity.findViewById(R.id.drpcity), "شیراز");
        // Picking the city alone searches again from the first page, even though the list had been
        // paged to its end.
        assertEquals(Arrays.asList("باشگاه ورزشی پارس", "پوشاک مهر"), titles(activity));
        select(activity.findViewById(R.id.drpstate), "تهران");
        // The search now carries the newly picked state without the earlier city, giving the
        // Tehran stores.
        activity.findViewById(R.id.btnSearch).performClick();
        assertEquals(Arrays.asList("رستوران سنتی نارنج", "پوشاک آسمان", "پوشاک اقساط ستاره", "رستوران کوهستان",
                "باشگاه ورزشی آرمان"), titles(activity));
    }

    /**
     * If several items match, the last one stays selected; if none does, nothing changes, but the
     * looper is still idled.
     */
    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i, false);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void maxDiscountFilter() {
        StoresActivity activity = open();
        // Only the first three rows are checked, in descending-discount order.
        activity.findViewById(R.id.maxtakhfif).performClick();
        assertEquals(Arrays.asList("پوشاک مهر", "فروشگاه ورزشی قهرمان", "باشگاه ورزشی پارس"), titles(activity).subList(0, 3));
    }

    /** Only stores whose title and description both speak of installments, on every page loaded. */
    @Test
    public void installmentsFilterKeptOnNextPages() {
        StoresActivity activity = open();
        // A single tap is enough: titles waits for every later page, so exactly two rows proves
        // that each appended page was filtered too.
        activity.findViewById(R.id.aghsati).performClick();
        assertEquals(Arrays.asList("فروش اقساطی لوازم خانگی نور", "لوازم خانگی اقساطی البرز"), titles(activity));
    }

    @Test
    public void bookmarkKeptAndListed() {
        StoresActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_stores);
        // The second row's store has id 2, and that id, not the row position, is what the bookmark
        // list keeps.
        list.getChildAt(1).findViewById(R.id.iv_bookmark).performClick();
        assertEquals(Arrays.asList(2), BookmarkHelper.getBookmarks());
        // The bookmark button lists only the bookmarked stores.
        activity.findViewById(R.id.btn_bookmark).performClick();
        assertEquals(Arrays.asList("پوشاک آسمان"), titles(activity));
    }

    /** A search the server refuses (no token) leaves the list as it was and the screen free. */
    @Test
    public void refusedSearchDismissesDialog() {
        StoresActivity activity = open();
        // The list is already loaded, so only the next search runs without a token and is refused,
        // as searchRefusedWithoutToken shows with a 401.
        Account.getInstance(G.context).clearToken();
        activity.findViewById(R.id.maxtakhfif).performClick();
        assertEquals(12, titles(activity).size());
        // The progress dialog the search opened must be dismissed even though the answer is an
        // error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** With no server answering, the categories, a search and the bookmarks each free the screen. */
    @Test
    public void noAnswerDismissesDialog() throws IOException {
        SignIn.as(standIn, "09120000001");
        int port;
        // Port 0 picks a free port, and closing the socket at the end of the try block leaves
        // nothing listening, so every request is refused. The property is set before the activity
        // is built, so the app's base URL points there.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
            System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + port);
        }
        StoresActivity activity = Robolectric.buildActivity(StoresActivity.class).setup().get();
        // The category and list requests both fail, leaving zero rows.
        assertEquals(0, titles(activity).size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.maxtakhfif).performClick();
        titles(activity);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The toast carries the failing address, which proves it reports this connection failure.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(String.valueOf(port)));
        activity.findViewById(R.id.btn_bookmark).performClick();
        titles(activity);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bookmarkHelperAddRemoveList() {
        BookmarkHelper.addToBookmark(3);
        BookmarkHelper.addToBookmark(5);
        // Adding 3 a second time adds nothing, and the list keeps the order of insertion.
        BookmarkHelper.addToBookmark(3);
        assertEquals(Arrays.asList(3, 5), BookmarkHelper.getBookmarks());
        BookmarkHelper.removeFromBookmark(3);
        assertFalse(BookmarkHelper.isInBookmark(3));
        assertEquals(Arrays.asList(5), BookmarkHelper.getBookmarks());
    }

    @Test
    public void searchRefusedWithoutToken() throws Exception {
        Account.getInstance(G.context).clearToken();
        Webservice service = G.tools.getRetrofit().create(Webservice.class);
        // Calls the Retrofit interface directly, with no screen involved; with the token cleared,
        // the server answers 401.
        assertEquals(401, service.getSearchStore("Bearer " + Account.getInstance(G.context).getToken(),
                "", 0, 1, 0, 0, null, null, 0).execute().code());
        SignIn.as(standIn, "09120000001");
        // After signing in, the same arguments return five stores in the body's data.
        assertEquals(5, service.getSearchStore("Bearer " + Account.getInstance(G.context).getToken(),
                "", 0, 1, 0, 0, null, null, 0).execute().body().getData().size());
    }

    /**
     * Without Google Play services the location settings check is where the nearest search stops;
     * its failure frees the screen, and another tap tries again.
     */
    @Test
    public void nearestRunsToThePlayServicesCall() {
        StoresActivity activity = open();
        View nearest = activity.findViewById(R.id.btn_nearest);
        // A click deactivates the button and shows the progress dialog until the location-settings
        // check fails without Play services; then the button is active again and the dialog is
        // gone.
        nearest.performClick();
        assertFalse(nearest.isActivated());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        StandIn.await(nearest::isActivated);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Deactivating again shows that a second attempt really starts instead of being ignored.
        nearest.performClick();
        assertFalse(nearest.isActivated());
    }

    @Test
    public void detailsShowStoreAndSendScore() {
        StoresActivity stores = open();
        ((RecyclerView) stores.findViewById(R.id.rv_stores)).getChildAt(0).findViewById(R.id.card).performClick();
        Intent intent = shadowOf(stores).getNextStartedActivity();
        StoresDetailsActivity details = Robolectric.buildActivity(StoresDetailsActivity.class, intent).setup().get();
        // Opening the details screen must not start anything by itself.
        assertNull(shadowOf(details).getNextStartedActivity());
        assertEquals("رستوران سنتی نارنج", text(details, R.id.jobTitle));
        assertEquals("تهران، تهران، خیابان 1", text(details, R.id.address));
        assertEquals("09120000001", text(details, R.id.phone));
        assertEquals("%10", text(details, R.id.tvdiscount));
        assertEquals(4, (int) ((RatingBar) details.findViewById(R.id.ratingBar1)).getRating());
        // The slider is filled asynchronously, so the test waits until all three images are
        // attached.
        StandIn.await(() -> ((SliderLayout) details.findViewById(R.id.imageSlider)).getChildCount() == 3);

        details.findViewById(R.id.url).performClick();
        assertEquals("https://naranj.example", shadowOf(details).getNextStartedActivity().getDataString());
        details.findViewById(R.id.call).performClick();
        assertEquals("tel:09120000001", shadowOf(details).getNextStartedActivity().getDataString());
        details.findViewById(R.id.btnGoToGps).performClick();
        // The map button starts a chooser whose wrapped intent carries the geo URI built from the
        // store's coordinates, with the label and zoom 19.
        Intent geo = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("geo:35.6997,51.338?q=35.6997,51.338(اینجاست)&z=19", geo.getDataString());

        ((RatingBar) details.findViewById(R.id.ratingBar1)).setRating(2);
        details.findViewById(R.id.btnScore).performClick();
        // The server's rater count reaching 2 shows the score arrived; the stored rating 3 matches
        // (4 + 2) / 2, the shown rating 4 averaged with the sent 2.
        StandIn.await(() -> store(1).get("rators").getAsInt() == 2);
        assertEquals(3, store(1).get("rating").getAsInt());
    }

    /** A store without coordinates says so when asked for the way. */
    @Test
    public void detailsWithoutCoordinates() {
        // Coordinates are passed as null strings, which the map button must report with a toast
        // instead of starting an intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoresDetailsActivity.class)
                .putExtra("id", 2).putExtra("lat", (String) null).putExtra("long", (String) null);
        StoresDetailsActivity details = Robolectric.buildActivity(StoresDetailsActivity.class, intent).setup().get();
        details.findViewById(R.id.btnGoToGps).performClick();
        assertEquals("مختصات فروشگاه در دسترس نمی باشد", ShadowToast.getTextOfLatestToast());
    }

    private static String text(StoresDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The store as the server now keeps it. */
    private JsonObject store(int id) {
        // Reads the store straight from the server with a fresh OkHttpClient, so the assertion
        // sees what the server keeps rather than the app's state.
        Request request = new Request.Builder().url(standIn.server.url() + "/api/store")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"id\":" + id + "}")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            // Wrapped unchecked so that store() can be called inside the await condition lambda.
            throw new UncheckedIOException(e);
        }
    }
}
