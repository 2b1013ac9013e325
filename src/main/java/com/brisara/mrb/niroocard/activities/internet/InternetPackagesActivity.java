/*
 * Collects an operator, a SIM type and a phone number, then passes them to
 * ChooseInternetPackageActivity. Tapping one of three operator views highlights it, records its
 * name and image resource, and sets imgSelected, which the SIM-type taps and the nextStep click
 * then switch on. Typing in the phone field only recolors the operator views when the text exactly
 * equals a known prefix; it does not set imgSelected or operatorName. The contact icon starts the
 * system contact picker, and onActivityResult writes the picked number back into the phone field.
 * transferData packs the shared fields into the intent.
 */
package com.brisara.mrb.niroocard.activities.internet;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brisara.mrb.niroocard.R;

public class InternetPackagesActivity extends AppCompatActivity {

    private static final String TAG = "InternetPackagesActivit";
    /**
     * The seven image views act as toggle buttons, and selection is shown by swapping their
     * background drawables.
     */
    ImageView irancell, hamraheAval, rightel, homeNet, permanentSim, prepaidSim, contact_icon;
    EditText phoneNumber;
    /**
     * Last operator view tapped; it stays null until one of the three operator views is clicked,
     * and the nextStep listener relies on that to do nothing.
     */
    View imgSelected;
    Button nextStep;
    LinearLayout linearSimCategory;
    TextView pickSimCard;
    /**
     * Written by the operator and SIM-type tap handlers and read in transferData;
     * operatorImageSelected is a drawable resource id and stays 0 until an operator is tapped.
     */
    String operatorName, simType;
    int operatorImageSelected;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_packages);

         nextStep = findViewById(R.id.nextStep);
         phoneNumber = findViewById(R.id.phoneNumber);

        //image view ids below
         irancell = findViewById(R.id.irancell);
         hamraheAval = findViewById(R.id.hamraheAval);
         rightel = findViewById(R.id.rightel);
         homeNet = findViewById(R.id.wifi);
         permanentSim = findViewById(R.id.permanentSim);
         prepaidSim = findViewById(R.id.prepaidSim);
         linearSimCategory = findViewById(R.id.linearSimCategory);
         pickSimCard = findViewById(R.id.pickSimCard);
        // The SIM-type row and its label stay hidden until irancell or rightel is tapped; tapping
        // hamraheAval hides them again.
        linearSimCategory.setVisibility(View.GONE);
        pickSimCard.setVisibility(View.GONE);

        contact_icon = findViewById(R.id.contact_icon);
        // All three operators start in their unselected look, matching what the else branch of the
        // phone watcher sets.
        hamraheAval.setBackgroundResource(R.drawable.hamrah_unselect);
        rightel.setBackgroundResource(R.drawable.rightel_unselect);
        irancell.setBackgroundResource(R.drawable.ir_unselect);

        contact_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contact picker restricted to phone entries, so the returned URI points
                // at a phone row whose NUMBER column onActivityResult can read; request code 1 is
                // not checked there.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(intent, 1);
            }
        });

        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compares the whole text, not its start, so a highlight changes only at the
                // moment the field holds exactly a prefix. Typing 0912 works like this: at 091 the
                // hamraheAval look is set, and at 0912 nothing matches and the length is over 2,
                // so it stays highlighted. Each prefix is accepted in its 0, +98 and 0098 forms.
                if (s.toString().equals("091") || s.toString().equals("099") || s.toString().equals("+9891") ||
                        s.toString().equals("+9899") || s.toString().equals("009891") || s.toString().equals("009899")) {

//                    hamrahe aval turned on
                    hamraheAval.setBackgroundResource(R.drawable.hamrah_select);
                    rightel.setBackgroundResource(R.drawable.rightel_unselect);
                    irancell.setBackgroundResource(R.drawable.ir_unselect);

                }
                else if(s.toString().equals("090") || s.toString().equals("093") || s.toString().equals("094") ||
                        s.toString().equals("+9890") || s.toString().equals("+9893") || s.toString().equals("+9894") ||
                        s.toString().equals("009890") || s.toString().equals("009893") || s.toString().equals("009894")) {

//                    irancell turned on
                     irancell.setBackgroundResource(R.drawable.ir);
                     rightel.setBackgroundResource(R.drawable.rightel_unselect);
                     hamraheAval.setBackgroundResource(R.drawable.hamrah_unselect);

                }

                else if(s.toString().equals("092") || s.toString().equals("+9892") || s.toString().equals("009892")) {

//                    rightel turned on
                    rightel.setBackgroundResource(R.drawable.rightel_select);
                    hamraheAval.setBackgroundResource(R.drawable.hamrah_unselect);
                    irancell.setBackgroundResource(R.drawable.ir_unselect);

                }

                else {
                    // Clears the highlights only when the text is back to two characters or fewer,
                    // for example deleting 0912 down to 09; longer text that matches nothing
                    // leaves them as they are.
                    if (s.length() <= 2) {
                        rightel.setBackgroundResource(R.drawable.rightel_unselect);
                        hamraheAval.setBackgroundResource(R.drawable.hamrah_unselect);
                        irancell.setBackgroundResource(R.drawable.ir_unselect);
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        nextStep.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                Intent intent = new Intent(InternetPackagesActivity.this, ChooseInternetPackageActivity.class);
                startActivity(intent);
            }
        });

        // Each operator handler follows the same steps: show or hide the SIM-type row, reset the
        // three SIM-type icons to their neutral drawables, highlight itself and dim the other two,
        // then record the name and image id used by transferData.
        irancell.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pickSimCard.setVisibility(View.VISIBLE);
                linearSimCategory.setVisibility(View.VISIBLE);
                imgSelected = irancell;
                if (imgSelected.getId()==R.id.irancell) {
                    homeNet.setBackgroundResource(R.drawable.wifi);
                    permanentSim.setBackgroundResource(R.drawable.sim_card);
                    prepaidSim.setBackgroundResource(R.drawable.data);
                }
                irancell.setBackgroundResource(R.drawable.ir);
                hamraheAval.setBackgroundResource(R.drawable.hamrah_unselect);
                rightel.setBackgroundResource(R.drawable.rightel_unselect);
                operatorName = "ایرانسل";
                // The ir drawable serves both as the highlight and as the image sent on, as
                // rightel_select and hamrah_select do for the other two.
                operatorImageSelected = R.drawable.ir;
                Log.d(TAG, "transferData: irancell" + operatorName);
            }
        });

        rightel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same steps as irancell, with the rightel drawables; the SIM-type handlers pick
                // purple icons for this view.
                pickSimCard.setVisibility(View.VISIBLE);
                linearSimCategory.setVisibility(View.VISIBLE);
                imgSelected = rightel;
                if (imgSelected.getId()==R.id.rightel) {
                    homeNet.setBackgroundResource(R.drawable.wifi);
                    permanentSim.setBackgroundResource(R.drawable.sim_card);
                    prepaidSim.setBackgroundResource(R.drawable.data);
                }
                rightel.setBackgroundResource(R.drawable.rightel_select);
                hamraheAval.setBackgroundResource(R.drawable.hamrah_unselect);
                irancell.setBackgroundResource(R.drawable.ir_unselect);
                operatorName = "رایتل";
                operatorImageSelected=R.drawable.rightel_select;
                Log.d(TAG, "transferData: rightel" + operatorName);
            }
        });

        hamraheAval.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // hamraheAval hides the SIM-type row, and its cases in the three SIM-type switches
                // do nothing, so no SIM icon is colored for it.
                pickSimCard.setVisibility(View.GONE);
                linearSimCategory.setVisibility(View.GONE);
                imgSelected = hamraheAval;
                if (imgSelected.getId()==R.id.hamraheAval) {
                    homeNet.setBackgroundResource(R.drawable.wifi);
                    permanentSim.setBackgroundResource(R.drawable.sim_card);
                    prepaidSim.setBackgroundResource(R.drawable.data);
                }
                rightel.setBackgroundResource(R.drawable.rightel_unselect);
                irancell.setBackgroundResource(R.drawable.ir_unselect);
                hamraheAval.setBackgroundResource(R.drawable.hamrah_select);
                operatorName = "همراه اول";
                operatorImageSelected=R.drawable.hamrah_select;
                Log.d(TAG, "transferData: hamraheAval" + operatorName);
            }
        });

        homeNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // simType is set before the switch, so the choice is recorded whichever operator
                // is selected; only the icon colors depend on imgSelected.
                simType = "خانگی";

                // irancell gets the yellow variant and rightel the purple one, and the other two
                // icons are reset to neutral so just one SIM type looks chosen. The permanentSim
                // and prepaidSim handlers below follow the same scheme.
                switch (imgSelected.getId()) {
                    case R.id.irancell:
                        homeNet.setBackgroundResource(R.drawable.wifi_yellow);
                        permanentSim.setBackgroundResource(R.drawable.sim_card);
                        prepaidSim.setBackgroundResource(R.drawable.data);
                        break;
                    case R.id.rightel:
                        homeNet.setBackgroundResource(R.drawable.wifi_purple);
                        permanentSim.setBackgroundResource(R.drawable.sim_card);
                        prepaidSim.setBackgroundResource(R.drawable.data);
                        break;
                    case R.id.hamraheAval:
                        break;
                }
            }
        });

        permanentSim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simType = "دائمی";

                switch (imgSelected.getId()) {
                    case R.id.irancell:
                        homeNet.setBackgroundResource(R.drawable.wifi);
                        permanentSim.setBackgroundResource(R.drawable.sim_yellow);
                        prepaidSim.setBackgroundResource(R.drawable.data);
                        break;
                    case R.id.rightel:
                        homeNet.setBackgroundResource(R.drawable.wifi);
                        permanentSim.setBackgroundResource(R.drawable.sim_purple);
                        prepaidSim.setBackgroundResource(R.drawable.data);
                        break;
                    case R.id.hamraheAval:
                        break;
                }
            }
        });

        prepaidSim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simType = "اعتباری";
                switch (imgSelected.getId()) {
                    case R.id.irancell:
                        homeNet.setBackgroundResource(R.drawable.wifi);
                        permanentSim.setBackgroundResource(R.drawable.sim_card);
                        prepaidSim.setBackgroundResource(R.drawable.lte_yellow);
                        break;
                    case R.id.rightel:
                        homeNet.setBackgroundResource(R.drawable.wifi);
                        permanentSim.setBackgroundResource(R.drawable.sim_card);
                        prepaidSim.setBackgroundResource(R.drawable.lte_purple);
                        break;
                    case R.id.hamraheAval:
                        break;
                }
            }
        });

        nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no operator chosen yet
                if (imgSelected == null) {
                    return;
                }

                // imgSelected can only be one of the three operator views, so once any of them is
                // tapped, every click reaches transferData after a toast naming the operator.
                switch (imgSelected.getId()) {
                    case R.id.irancell:
                        Toast.makeText(InternetPackagesActivity.this, "irancell", Toast.LENGTH_LONG).show();
                        transferData();
                        break;
                    case R.id.rightel:
                        Toast.makeText(InternetPackagesActivity.this, "rightel", Toast.LENGTH_LONG).show();
                        transferData();
                        break;
                    case R.id.hamraheAval:
                        Toast.makeText(InternetPackagesActivity.this, "hamrahaval", Toast.LENGTH_LONG).show();
                        transferData();
                        break;
                }
            }
        });

    }

    /**
     * The extra keys must match the ones read in ChooseInternetPackageActivity; the number to serve
     * goes along as PhoneNumberItem. simType is null here if no SIM type was ever tapped.
     */
    public void transferData() {
        // Starts a new ChooseInternetPackageActivity on each call without finishing this one, so
        // going back returns to this screen.
        Intent intent = new Intent(getApplicationContext(), ChooseInternetPackageActivity.class);
        intent.putExtra("InternetPackageChoosedItem", operatorName);
        intent.putExtra("SimTypeItem", simType);
        intent.putExtra("PhoneNumberItem", phoneNumber.getText().toString());
        Log.d(TAG, "transferData: " + operatorName);
        // The image_url value is the int drawable id set by the operator handlers; the receiver
        // reads it with getIntExtra and falls back to R.drawable.sim.
        intent.putExtra("image_url", operatorImageSelected);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Acts on any request and result code as long as an intent with a data URI comes back;
        // otherwise it just passes through to super.
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                Cursor c = null;
                try {
                    // NUMBER is first in the projection, so getString(0) below reads it; only the
                    // first row of the cursor is used.
                    c = getContentResolver().query(uri, new String[]{
                                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    ContactsContract.CommonDataKinds.Phone.TYPE},
                            null, null, null);
                    if (c != null && c.moveToFirst()) {
                        String number = c.getString(0);
                        showSelectedNumber(number);
                    }
                } finally {
                    // The finally block closes the cursor even if reading the row throws.
                    if (c != null) {
                        c.close();
                    }
                }
            }
        }
        super.onActivityResult(reqCode, resultCode, data);
    }
        /**
         * setText fires the phone TextWatcher with the whole number, which equals no prefix and is
         * longer than two characters, so a picked number leaves the operator highlights unchanged.
         */
        public void showSelectedNumber(String number) {
            phoneNumber.setText(number);  ///text field for phone number
        }

}
