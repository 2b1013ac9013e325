/*
 * Top-level list of organization groups. One button opens a web page directly, and five others
 * open DetailsOrganization with a "company" extra that names the group to show.
 */
package com.brisara.mrb.niroocard.activities.organization;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.brisara.mrb.niroocard.R;

public class OrganizationList extends AppCompatActivity {
    LinearLayout barghMantagheh, btn_mother, barghtolid, barghtozie, abMantagheh, abFazelab;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_list);
        //init views
        intent = new Intent(this, DetailsOrganization.class);
        barghMantagheh = findViewById(R.id.barghMantagheh);
        btn_mother = findViewById(R.id.btn_mother);
        barghtolid = findViewById(R.id.barghtolid);
        barghtozie = findViewById(R.id.barghtozie);
        abMantagheh = findViewById(R.id.abMantagheh);
        // The id abofazelab is the same one DetailsOrganization looks up for its matching
        // container.
        abFazelab = findViewById(R.id.abofazelab);

        // This button opens the browser directly instead of going to the details screen.
        btn_mother.setOnClickListener(v -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tavanir.org.ir"));
            startActivity(browserIntent);
        });
        barghMantagheh.setOnClickListener(v -> {
            intent.putExtra("company", "barghMantagheh");
            startActivity(intent);
        });
        abMantagheh.setOnClickListener(v -> {
            intent.putExtra("company", "abMantagheh");
            startActivity(intent);
        });
        barghtolid.setOnClickListener(v -> {
            intent.putExtra("company", "barghtolid");
            startActivity(intent);
        });
        barghtozie.setOnClickListener(v -> {
            intent.putExtra("company", "barghtozie");
            startActivity(intent);
        });
        abFazelab.setOnClickListener(v -> {
            intent.putExtra("company", "abFazelab");
            startActivity(intent);
        });
    }
}
