/*
 * Shows the details screen for one organization group and opens a web page for whichever entry the
 * user taps. onCreate hides five group containers and then reveals the one named by the "company"
 * extra that OrganizationList sends. OpenSite maps the tapped view's id to a web address and
 * starts an ACTION_VIEW intent for it. The two methods share no state: visibility is decided once
 * in onCreate, and OpenSite looks only at the id of the view it is given.
 */
package com.brisara.mrb.niroocard.activities.organization;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.brisara.mrb.niroocard.R;

public class DetailsOrganization extends AppCompatActivity {
    /**
     * Only the first five fields are looked up and toggled in onCreate; they are the containers of
     * the five groups that OrganizationList can ask for.
     */
    LinearLayout barghmantagheh, barghtozie, abfazelab, abMantagheh, barghtolid,
            abmantaghehboshehr, abMantaghehfars, abfazelabboshehr, abfazelabfars, abfazelabshiraz, abfazelabazarbaijan,
            barghMantaghehesfehan, barghMantaghehhormozgan, barghMantaghehazarbaijan, barghMantaghehfars, barghMantaghehgharb, barghMantaghehsistan,
            barghtoziefars, barghtolidesfehan, barghtolidfars, barghtozieboshehr, barghtozietabriz, barghtozieshiraz, barghtozieazarbaijan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call, otherwise every lookup below
        // returns null.
        setContentView(R.layout.activity_details_organization);
        //init views
        barghmantagheh = findViewById(R.id.barghmantagheh);
        barghtozie = findViewById(R.id.barghtozie);
        // The field abfazelab is bound to the id abofazelab, the same id that OrganizationList and
        // the matching OpenSite case use.
        abfazelab = findViewById(R.id.abofazelab);
        abMantagheh = findViewById(R.id.abMantagheh);
        barghtolid = findViewById(R.id.barghtolid);

        // All five containers start hidden so that at most one is visible after the checks below;
        // a company value that matches none of them leaves every group hidden.
        barghmantagheh.setVisibility(View.GONE);
        barghtozie.setVisibility(View.GONE);
        abfazelab.setVisibility(View.GONE);
        abMantagheh.setVisibility(View.GONE);
        barghtolid.setVisibility(View.GONE);

        // The comparisons are case-sensitive and use exactly the five keys OrganizationList sends,
        // so "barghmantagheh" in lower case would show nothing. Separate ifs are used rather than
        // else-if, but because the keys differ, at most one of them can match.
        if (getIntent().getExtras().getString("company") != null) {
            if (getIntent().getExtras().getString("company").equals("barghMantagheh")) {
                barghmantagheh.setVisibility(View.VISIBLE);
            }
            if (getIntent().getExtras().getString("company").equals("abMantagheh")) {
                abMantagheh.setVisibility(View.VISIBLE);
            }
            if (getIntent().getExtras().getString("company").equals("barghtolid")) {
                barghtolid.setVisibility(View.VISIBLE);
            }
            if (getIntent().getExtras().getString("company").equals("barghtozie")) {
                barghtozie.setVisibility(View.VISIBLE);
            }
            if (getIntent().getExtras().getString("company").equals("abFazelab")) {
                abfazelab.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Starts from a default intent and replaces it only when the tapped view's id has a case with
     * an address. The group ids whose case only breaks, and any id with no case at all, keep the
     * default. For example, tapping the view with id barghtolidfars opens that entry's address,
     * while tapping barghtolid opens the default page.
     */
    public void OpenSite(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
        // Each case builds a new ACTION_VIEW intent from a fixed address, and the break keeps it
        // from being overwritten by later cases.
        switch (view.getId()) {
            case R.id.barghMantagheh:
                break;
            case R.id.barghMantaghehazarbaijan:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.azrec.co.ir/"));
                break;
            case R.id.barghMantaghehesfehan:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.erec.co.ir/"));
                break;
            case R.id.barghMantaghehfars:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.frec.co.ir/"));
                break;
            case R.id.barghMantaghehgharb:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.ghrec.co.ir"));
                break;
            case R.id.barghMantaghehhormozgan:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.hrec.co.ir/"));
                break;
            case R.id.barghMantaghehsistan:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sbrec.co.ir/"));
                break;
            case R.id.barghMantaghehtehran:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.trec.co.ir/"));
                break;
            case R.id.barghMantaghekerman:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.krec.co.ir/"));
                break;
            case R.id.barghMantagheyazd:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.yrec.co.ir/"));
                break;
            case R.id.barghtolid:
                break;
            case R.id.barghtolidesfehan:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.esfahanmps.ir/"));
                break;
            case R.id.barghtolidfars:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.fpgm.com"));
                break;
            case R.id.barghtozie:
                break;
            case R.id.barghtozieazarbaijan:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.ezepdico.ir/"));
                break;
            case R.id.barghtozieboshehr:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.bedc.ir"));
                break;
            case R.id.barghtoziefars:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.farsedc.ir"));
                break;
            case R.id.barghtozieshiraz:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.shirazedc.co.ir"));
                break;
            case R.id.barghtozietabriz:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.toztab.ir/"));
                break;
            case R.id.abofazelab:
                break;
            case R.id.abfazelabazarbaijan:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.abfaazarbaijan.ir/"));
                break;
            case R.id.abfazelabboshehr:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.abfa-bushehr.ir/"));
                break;
            case R.id.abfazelabfars:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.abfa-fars.ir/"));
                break;
            case R.id.abfazelabshiraz:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.abfa-shiraz.ir/"));
                break;
            case R.id.abMantagheh:
                break;
            case R.id.abMantaghehfars:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.frrw.ir/"));
                break;
            case R.id.abmantaghehboshehr:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.bsrw.ir/"));
                break;
        }
        // Every path through the switch reaches this call, so each tap opens a page, either the
        // matched address or the default.
        startActivity(browserIntent);
    }
}
