/*
 * Drives list screens and web-page screens under Robolectric and checks which intents and
 * addresses they produce, with no network involved. The first test follows a click from the
 * organisation list into the details screen, then on to a browser intent. The second does the same
 * from the insurer list to an insurer page and its inquiry link. The third builds each web-view
 * screen in turn through assertLoads. For the club screen it first writes a profile, so the script
 * loaded after the page finishes carries that profile's phone and password.
 */
package com.brisara.mrb.niroocard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.activities.bimeh.BimehList;
import com.brisara.mrb.niroocard.activities.organization.DetailsOrganization;
import com.brisara.mrb.niroocard.activities.organization.OrganizationList;
import com.brisara.mrb.niroocard.activities.webviews.BelitActivity;
import com.brisara.mrb.niroocard.activities.webviews.CustomersClubActivity;
import com.brisara.mrb.niroocard.activities.webviews.Ghavanin;
import com.brisara.mrb.niroocard.activities.webviews.Nikookari;
import com.brisara.mrb.niroocard.activities.webviews.bimehwebviews.BimehSina;
import com.brisara.mrb.niroocard.activities.webviews.bimehwebviews.BimehTejarat;
import com.brisara.mrb.niroocard.models.ProfileInfo;
import com.brisara.mrb.niroocard.tools.FileReadWriterProfile;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class OrganisationsAndWebPagesTest {

    @Test
    public void aGroupShowsItsCompaniesAndOneOpensItsSite() {
        // setup() runs create, start, resume and visible, so click listeners are wired before
        // performClick is called.
        OrganizationList list = Robolectric.buildActivity(OrganizationList.class).setup().get();
        list.findViewById(R.id.barghMantagheh).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the screen
        // started by the click just before it; a null here would fail on getComponent.
        Intent group = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailsOrganization.class.getName(), group.getComponent().getClassName());

        // Building the details screen from the captured intent passes on its extras, and those
        // extras choose which group is shown: the region group is visible and the distribution
        // group is gone.
        DetailsOrganization details = Robolectric.buildActivity(DetailsOrganization.class, group).setup().get();
        assertEquals(View.VISIBLE, details.findViewById(R.id.barghmantagheh).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.barghtozie).getVisibility());
        details.findViewById(R.id.barghMantaghehtehran).performClick();
        Intent site = shadowOf(details).getNextStartedActivity();
        // A company site opens as an ACTION_VIEW intent whose data is the address, not as a screen
        // inside the app.
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://www.trec.co.ir/", site.getDataString());
    }

    @Test
    public void anInsurerOpensItsPageAndItsInquirySite() {
        BimehList list = Robolectric.buildActivity(BimehList.class).setup().get();
        list.findViewById(R.id.bimehsina).performClick();
        Intent insurer = shadowOf(list).getNextStartedActivity();
        assertEquals(BimehSina.class.getName(), insurer.getComponent().getClassName());

        BimehSina sina = Robolectric.buildActivity(BimehSina.class, insurer).setup().get();
        // The title is compared character for character, including the doubled spaces around the
        // dash.
        assertEquals("بیمه سینا  -  نیرو کارت", ((TextView) sina.findViewById(R.id.txt_title)).getText().toString());
        sina.findViewById(R.id.btn_tejarat_no_estelam).performClick();
        Intent site = shadowOf(sina).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://eit.sinainsurance.com/BimeSiteMvc/Dr/BimeshodeDmgEstelam/BimeshodeDmgEstelam", site.getDataString());
    }

    @Test
    public void eachWebPageLoadsItsAddressAndTheClubSignsIn() {
        // The loading dialog animates until a page finishes, which no page does here: frames are
        // run only when the clock is advanced, so setup() does not spin on them.
        ShadowChoreographer.setPaused(true);
        assertLoads(Nikookari.class, "https://mahak-charity.org/");
        assertLoads(BelitActivity.class, "https://www.alibaba.ir/");
        assertLoads(Ghavanin.class, "https://loyaltycard.example/assets/index/Terms_and_Conditions.html");
        // The club screen reads this profile from the application's storage, so it must be written
        // before that screen is built.
        ProfileInfo profile = new ProfileInfo();
        profile.setPhone("09120000000");
        // The quote in the password checks how it is escaped inside the injected script.
        profile.setPassword("pa'ss");
        new FileReadWriterProfile().Write(new Gson().toJson(profile), RuntimeEnvironment.getApplication());
        WebView club = assertLoads(CustomersClubActivity.class, "https://cardclub.example/signin");
        // Robolectric's WebView loads nothing, so the page-finished callback is called by hand;
        // the client then loads a script address, which becomes the last loaded address.
        shadowOf(club).getWebViewClient().onPageFinished(club, "https://cardclub.example/signin");
        String signIn = shadowOf(club).getLastLoadedUrl();
        // The expected text holds pa\'ss, so the password's quote must come out escaped and cannot
        // end the JavaScript string; passing signIn as the message shows the whole script on
        // failure.
        assertTrue(signIn, signIn.contains("ins[1].value='09120000000';ins[2].value='pa\\'ss';"));
        assertLoads(BimehTejarat.class, "https://eservices.tejaratinsurance.com/BimeSiteMvc/Dr/BimeshodeDmgEstelam/BimeshodeDmgEstelam");
    }

    /**
     * Builds the screen with no intent extras and finds its view with id webview. It checks the
     * last address that view was asked to load, then returns the WebView so the caller can drive
     * its client further.
     */
    private static WebView assertLoads(Class<? extends Activity> screen, String url) {
        WebView webView = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        return webView;
    }
}
