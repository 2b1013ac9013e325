/*
 * Shows and edits the profile of the user whose token is cached, and keeps a local copy in step
 * with the server. onCreate loads the cached profile through FileReadWriterProfile and Gson and
 * wires the buttons and clear icons. GetDataFromServer then fetches the user record, fills the
 * fields, writes the merged profile back to the cache and loads the avatar through readimg. The
 * avatar moves between the server, the ImageView and one JPEG file on external storage: readimg
 * and DownloadProfile fill the view, saveimg copies the view into the file, and a crop result is
 * shown, saved and uploaded by SetAvatar. changeUserData posts the body from createProfileDataJson
 * and asks for confirmation first when the phone has changed, since that change clears the cache
 * and sends the user to LoginActivity.
 */
package com.brisara.mrb.niroocard.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.models.ProfileInfo;
import com.brisara.mrb.niroocard.tools.FileReadWriterProfile;
import com.brisara.mrb.niroocard.tools.IsCon2Net;
import com.brisara.mrb.niroocard.tools.UrlAddress;
import com.brisara.mrb.niroocard.tools.WebRequest;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every WebRequest built here puts profileInfo's token in the Authorization header, so profileInfo
 * must be loaded from the cache before any request is made; onCreate loads it before calling
 * GetDataFromServer.
 */
public class ProfileActivity extends AppCompatActivity {

    /**
     * Request code onActivityResult checks for a returned image: with RESULT_OK the image goes to
     * the cropper, and with result code 20 the avatar is downloaded again.
     */
    private static final int GALLERY_INTENT_CODE = 10;
    /**
     * These EditTexts are bound in onCreate; their current text, not profileInfo, is what
     * createProfileDataJson sends.
     */
    EditText nationalCode, phone, altPhone, email, state, city, address, firstName, lastName, cardNumber, organization;
    RadioButton radMard, radZan;
    ImageButton btnEditProfile;
    /**
     * Holds the returned image's Uri only until it is handed to the cropper.
     */
    private Uri imageUri;
    /**
     * circleImageView is the avatar view, and saveimg reads its bitmap back from it; the cancel_
     * icons each empty one EditText through clearFields.
     */
    ImageView circleImageView, cancel_jens, cancel_national_code, cancel_phone, cancel_phone_number, cancel_email, cancel_city, cancel_state, cancel_address;
    Button edit_profile_btn, password_btn;
    FileReadWriterProfile fileReadWriterProfile;
    /**
     * Cached profile; it supplies the token for every request and the phone that changeUserData
     * compares against.
     */
    ProfileInfo profileInfo;
    /**
     * Last cropped avatar. SetAvatar uploads this field, so it must be set before SetAvatar runs,
     * as onActivityResult does.
     */
    private Bitmap bitmap;
    /**
     * Request code ChooseImageGallery starts its chooser with.
     */
    int PICK_PHOTO_FOR_AVATAR = 123;
    /**
     * Placeholder shown in a field the server left null. The phone check in changeUserData and
     * createProfileDataJson compare against this exact string, so any edit to it applies to all of
     * them.
     */
    String NoSabt = "ثبت نشده است";
    int sendLeftToDialog = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        fileReadWriterProfile = new FileReadWriterProfile();
        // Gson gives null for empty input, so if the cache holds no profile, profileInfo is null
        // and the token reads below throw.
        profileInfo = new Gson().fromJson(fileReadWriterProfile.Read(ProfileActivity.this), ProfileInfo.class);
        firstName = findViewById(R.id.profile_first_name);
        lastName = findViewById(R.id.profile_last_name);
        radMard = findViewById(R.id.mard);
        radZan = findViewById(R.id.zan);
        nationalCode = findViewById(R.id.profile_national_code);
        phone = findViewById(R.id.profile_phone);
        altPhone = findViewById(R.id.profile_alt_phone);
        email = findViewById(R.id.profile_email);
        state = findViewById(R.id.profile_state);
        city = findViewById(R.id.profile_city);
        address = findViewById(R.id.profile_address);
        cardNumber = findViewById(R.id.profile_card_number);
        organization = findViewById(R.id.profile_organization);
        circleImageView = findViewById(R.id.imgProfile);
        btnEditProfile = findViewById(R.id.btnEditProfile);
        password_btn = findViewById(R.id.password_btn);
        cancel_national_code = findViewById(R.id.cancel_national_code);
        cancel_phone = findViewById(R.id.cancel_phone);
        cancel_phone_number = findViewById(R.id.cancel_phone_number);
        cancel_email = findViewById(R.id.cancel_email);
        cancel_city = findViewById(R.id.cancel_national_city);
        cancel_state = findViewById(R.id.cancel_national_state);
        cancel_address = findViewById(R.id.cancel_address);
        edit_profile_btn = findViewById(R.id.edit_profile_btn);

        fileReadWriterProfile = new FileReadWriterProfile();
        profileInfo = new Gson().fromJson(fileReadWriterProfile.Read(getApplicationContext()), ProfileInfo.class);



        edit_profile_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation and the phone-change dialog happen inside changeUserData, so a tap
                // may send nothing.
                changeUserData();
            }
        });

        password_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the user comes back from this screen, onRestart recreates the activity, so
                // the profile is fetched again.
                Intent intent =new Intent(getApplicationContext(),ChangePasswordActivity.class);
                startActivity(intent);
            }
        });

        // Only registers the clear-icon listeners; no field is emptied at this point.
        clearFields();
        fileReadWriterProfile = new FileReadWriterProfile();
        profileInfo = new Gson().fromJson(fileReadWriterProfile.Read(getApplicationContext()), ProfileInfo.class);
        // Fills the fields asynchronously; until the response arrives they show what the layout
        // sets.
        GetDataFromServer();

        btnEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started without a source Uri, so the cropper lets the user pick the image; its
                // result comes back to onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(ProfileActivity.this);
            }
        });
    }
    /**
     * Each listener empties only its own EditText and sends nothing; the change matters only at
     * the next changeUserData, where an empty field is skipped.
     */
    private void clearFields(){
        cancel_national_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nationalCode.setText("");
            }
        });
        cancel_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone.setText("");
            }
        });
        cancel_phone_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                altPhone.setText("");
            }
        });
        cancel_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                email.setText("");
            }
        });
        cancel_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                address.setText("");
            }
        });
        cancel_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                state.setText("");
            }
        });
        cancel_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                city.setText("");
            }
        });
    }
    /**
     * GETs the user record behind a progress dialog. On a 2xx response it fills every field on the
     * UI thread, caches the merged profileInfo and then loads the avatar. Any other outcome,
     * including a null response, shows an error toast and closes the activity. changeUserData also
     * calls it after an update that keeps the phone.
     */
    public void GetDataFromServer() {
        final ProgressDialog progDailog = ProgressDialog.show(ProfileActivity.this, "", "درحال دریافت اطلاعات کاربری...", true, true);
        // This overrides the cancelable true passed to show, so the user cannot close the dialog;
        // only the response callback dismisses it.
        progDailog.setCancelable(false);
        progDailog.show();
        WebRequest request = new WebRequest("GET", UrlAddress.User, new WebRequest.RequestResult() {
            @Override
            public void Result(final WebRequest.ResponseData response) {
                // Dismissed before the status test, so the dialog closes on failure as well as
                // success.
                progDailog.dismiss();
                // The null test comes first so response.Response is not read on null. A status of
                // 204 gives 204/100 = 2 and passes, while 304 gives 3 and falls to the else
                // branch.
                if (response != null && (response.Response.code()/100) == 2 && response.Response.isSuccessful()) {
                    // The field updates touch views, so they are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.e("sadad",response.GetText() );
                                // getString throws JSONException when a key is absent, which jumps
                                // to the catch and skips the remaining fields, the cache write and
                                // readimg. A JSON null comes back from getString as the text
                                // "null", which the checks below test for.
                                final JSONObject profileData = new JSONObject(response.GetText());
                                // Each field follows the same rule. A server value is shown and
                                // copied into profileInfo. Otherwise the field shows NoSabt and
                                // profileInfo keeps its earlier value. A field left showing NoSabt
                                // is left out by createProfileDataJson, as an empty one is.
                                if(profileData.getString("first_name") != null && !profileData.getString("first_name").equals("null")){
                                    firstName.setText(profileData.getString("first_name"));
                                    profileInfo.setFirst_name(firstName.getText().toString());
                                }
                                else {
                                    firstName.setText(NoSabt);
                                }
                                if(profileData.getString("last_name") != null && !profileData.getString("last_name").equals("null")){
                                    lastName.setText(profileData.getString("last_name"));
                                    profileInfo.setLast_name(lastName.getText().toString());
                                }
                                else {
                                    lastName.setText(NoSabt);
                                }
                                if(profileData.getString("melli_code") != null && !profileData.getString("melli_code").equals("null")){
                                    nationalCode.setText(profileData.getString("melli_code"));
                                    profileInfo.setMelli_code(nationalCode.getText().toString());
                                }
                                else {
                                    nationalCode.setText(NoSabt);
                                }
                                // Gender has no NoSabt fallback: a null or unrecognised value
                                // leaves both radio buttons as they were. The male tests run
                                // first, so a value matching both sets checks radMard.
                                if(profileData.getString("gender") != null && !profileData.getString("gender").equals("null")){
                                    if(profileData.getString("gender").equals("male") || profileData.getString("gender").equals("مرد") ||profileData.getString("gender").contains("مرد")){
                                        radMard.setChecked(true);
                                        profileInfo.setGender("مرد");
                                    }
                                    else if(profileData.getString("gender").equals("female") || profileData.getString("gender").equals("زن") || profileData.getString("gender").contains("زن")){
                                        radZan.setChecked(true);
                                        profileInfo.setGender("زن");
                                    }
                                }
                                if(profileData.getString("phone") != null && !profileData.getString("phone").equals("null")){
                                    phone.setText(profileData.getString("phone"));
                                    profileInfo.setPhone(phone.getText().toString());
                                }
                                else {
                                    phone.setText(NoSabt);
                                }
                                if(profileData.getString("alternative_phone") != null && !profileData.getString("alternative_phone").equals("null")){
                                    altPhone.setText(profileData.getString("alternative_phone"));
                                    profileInfo.setAlternative_phone(altPhone.getText().toString());
                                }
                                else {
                                    altPhone.setText(NoSabt);
                                }
                                if(profileData.getString("email") != null && !profileData.getString("email").equals("null")){
                                    email.setText(profileData.getString("email"));
                                    profileInfo.setEmail(email.getText().toString());
                                }
                                else {
                                    email.setText(NoSabt);
                                }
                                if(profileData.getString("state") != null && !profileData.getString("state").equals("null")){
                                    state.setText(profileData.getString("state"));
                                    profileInfo.setState(state.getText().toString());
                                }
                                else {
                                    state.setText(NoSabt);
                                }
                                if(profileData.getString("city") != null && !profileData.getString("city").equals("null")){
                                    city.setText(profileData.getString("city"));
                                    profileInfo.setCity(city.getText().toString());
                                }
                                else {
                                    city.setText(NoSabt);
                                }
                                // For address, a non-null value is shown only if the inner test
                                // passes. That test rejects only a value exactly equal to the
                                // quoted text; a value that merely contains it is still shown, and
                                // a rejected one leaves the field as it was.
                                if(profileData.getString("address") != null && !profileData.getString("address").equals("null")){
                                    if(!profileData.getString("address").equals("درحال بارگذاری...") || !profileData.getString("address").contains("درحال بارگذاری...")){
                                        address.setText(profileData.getString("address"));
                                        profileInfo.setAddress(address.getText().toString());
                                    }
                                }
                                else {
                                    address.setText(NoSabt);
                                }
                                // The key cart_number matches the one createProfileDataJson sends
                                // back.
                                if(profileData.getString("cart_number") != null && !profileData.getString("cart_number").equals("null")){
                                    cardNumber.setText(profileData.getString("cart_number"));
                                    profileInfo.setCart_number(cardNumber.getText().toString());
                                }
                                else {
                                    cardNumber.setText(NoSabt);
                                }

                                // Organization is shown and cached, but editing it here has no
                                // effect on the server.
                                if(profileData.getString("organization") != null && !profileData.getString("organization").equals("null")){
                                    organization.setText(profileData.getString("organization"));
                                    profileInfo.setOrganization(organization.getText().toString());
                                }

                                else {
                                    organization.setText(NoSabt);
                                }

                                // The whole profileInfo, token included, is written back, so a
                                // field the server returned as null keeps its earlier cached
                                // value.
                                fileReadWriterProfile.Write(new Gson().toJson(profileInfo), ProfileActivity.this);
                                // The avatar is loaded only after a parsed response, so a failed
                                // fetch never reaches readimg.
                                readimg();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Any status outside 200 to 299, such as 401 or 500, ends here and closes the
                    // screen.
                    Toast.makeText(ProfileActivity.this, "خطای داخلی", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
        // profileInfo must be non-null here; otherwise this throws after the progress dialog is
        // shown and before the request runs, leaving the dialog up.
        request.Header.put("Authorization", profileInfo.getToken());
        request.TrustEverySSL = false;
        request.Run();
    }
    /**
     * Opens any app that returns an image; the result comes back to onActivityResult under
     * PICK_PHOTO_FOR_AVATAR.
     */
    private void ChooseImageGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "pick one"), PICK_PHOTO_FOR_AVATAR);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // recreate reruns onCreate, so every return to this activity rereads the cache and fetches
        // the profile again.
        recreate();
    }

    /**
     * Uploads the bitmap field with the token. When offline it returns without sending and without
     * telling the user. A failed upload only shows a toast, and the new image stays shown and
     * cached locally.
     */
    private void SetAvatar() {
        if (IsCon2Net.Check(ProfileActivity.this)) {
            WebRequest request = new WebRequest("post", UrlAddress.Userpic, new WebRequest.RequestResult() {
                @Override
                public void Result(final WebRequest.ResponseData response) {
                    if (
                            response != null &&
                                    (response.Response.code() / 100) == 2 &&
                                    response.Response.isSuccessful()) {
                        // A successful upload is only logged; nothing else changes.
                        Log.e("Error",response.Response.toString());
                    } else {
                        Toast.makeText(getApplicationContext(), "خطا در بارگذاری...", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            request.TrustEverySSL = false;
            request.Header.put("Authorization", profileInfo.getToken());
            // Uses the bitmap field as it is now, so onActivityResult must set it before calling
            // this.
            request.SetImage(bitmap, 80);
            request.Run();
        }
    }
    /**
     * Shows the cached avatar file if it exists, otherwise the person drawable until DownloadProfile
     * brings the server's avatar. saveimg then writes whatever is displayed to the same file, so
     * this path must match the one in saveimg.
     */
    public void readimg(){
        String sdcardPath = Environment.getExternalStorageDirectory().toString();
        String photoPath = sdcardPath + "/niroocard/profileniroocard.jpg";
        File imgFile = new File(photoPath);
        if (imgFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // decodeFile returns null for an unreadable file, and setImageBitmap with null leaves
            // the view empty.
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
            circleImageView.setImageBitmap(bitmap);
        }
        else {
            // The placeholder is shown first so the view is not blank while DownloadProfile runs.
            circleImageView.setImageDrawable(getResources().getDrawable(R.drawable.person));
            DownloadProfile();
        }
        // Runs straight away, before any download ends, so with no cached file it saves whatever
        // the view holds at that moment; DownloadProfile calls saveimg again once its image
        // arrives.
        saveimg();
    }

    /**
     * Fetches the avatar from the server and caches it. A non-2xx response leaves the current image
     * as it is, and a body that decodes to null shows the person drawable.
     */
    private void DownloadProfile() {
        // Does nothing when offline, leaving the current image.
        if (IsCon2Net.Check(ProfileActivity.this)) {
            WebRequest request = new WebRequest("get", UrlAddress.Userpic, new WebRequest.RequestResult() {
                @Override
                public void Result(final WebRequest.ResponseData response) {
                    if (
                            response != null &&
                                    (response.Response.code() / 100) == 2 &&
                                    response.Response.isSuccessful()) {
                        Log.e("sdfsdf",response.Response.body().byteStream()+"");
                        final Bitmap bitmap = response.GetImage();
                        if (bitmap != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    circleImageView.setImageBitmap(bitmap);
                                    // Saved only after the view shows the image, because saveimg
                                    // reads the bitmap back from the view.
                                    saveimg();
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    circleImageView.setImageDrawable(getResources().getDrawable(R.drawable.person));
                                }
                            });
                        }
                    }
                }
            });
            request.TrustEverySSL = false;
            request.Header.put("Authorization", profileInfo.getToken());
            request.Run();
        }

    }

    /**
     * Writes the view's current bitmap to the cache file as a JPEG on a background thread,
     * replacing any earlier file, then asks the media scanner to look at external storage. Any
     * failure, including a drawable that is not a BitmapDrawable, is printed and dropped.
     */
    public void saveimg() {
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    // Read when the thread runs, not when saveimg is called, so a drawable set in
                    // between is the one saved.
                    BitmapDrawable btmpDr = (BitmapDrawable) circleImageView.getDrawable();
                    Bitmap bmp = btmpDr.getBitmap();

                    File sdCardDirectory = new File(Environment.getExternalStorageDirectory(), "niroocard");

                    // have the object build the directory structure, if needed.
                    sdCardDirectory.mkdirs();

                    // create the file to save the image into
                    String imageNameForSDCard = "profileniroocard.jpg";
                    File image = new File(sdCardDirectory, imageNameForSDCard);

                    // with the file object, FileOutputStream will take data and write into that file.
                    FileOutputStream outStream = new FileOutputStream(image);
                    // Quality 100 gives the least JPEG loss; each call overwrites the same file.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

                    //Close the stream
                    outStream.flush();
                    outStream.close();

                    // From API 19 on, a scan intent is broadcast; on older versions,
                    // ACTION_MEDIA_MOUNTED is sent for the storage root.
                    if (Build.VERSION.SDK_INT >= 19) {
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
                        scanIntent.setData(contentUri);
                        sendBroadcast(scanIntent);
                    } else {
                        final Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                        sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }

    /**
     * Handles three cases: an image from the gallery request goes to the cropper, result code 20
     * on that request starts a fresh download, and a crop result is applied. The whole body is
     * wrapped, so an exception such as null data is only printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if(requestCode==GALLERY_INTENT_CODE && resultCode==RESULT_OK)
            {
                imageUri = data.getData();
                // Requested, minimum and maximum sizes are all 100 with a 1:1 aspect, so the crop
                // comes out as a 100 by 100 square.
                CropImage.activity(imageUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setAutoZoomEnabled(true)
                        .setAllowRotation(true)
                        .setGuidelinesColor(Color.WHITE)
                        .setMultiTouchEnabled(true)
                        .setRequestedSize(100, 100)
                        .setMinCropResultSize(100, 100)
                        .setMaxCropResultSize(100, 100)
                        .setAspectRatio(1,1)
                        .start(this);
            }
            if(requestCode==GALLERY_INTENT_CODE && resultCode==20)
            {
                DownloadProfile();
            }
            if(requestCode== CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
            {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                // A successful crop is decoded, shown right away, cached for the next opening and
                // then uploaded. The upload does not wait for the server to confirm.
                if(resultCode== RESULT_OK)
                {
                    Uri resultUri = result.getUri();

                    try {
                        // Decoded from the cropper's output Uri and kept in the bitmap field for
                        // SetAvatar.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                        circleImageView.setImageBitmap(bitmap);
                        // Must follow setImageBitmap, because saveimg reads the image back from
                        // the view.
                        saveimg();
                        SetAvatar();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else if(resultCode==CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
                {
                    Exception error = result.getError();
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the POST first, then checks the phone, and runs the request either straight away or
     * from the dialog's confirm button. On success, a changed phone clears the cache and opens
     * LoginActivity, while an unchanged one reloads the profile through GetDataFromServer.
     */
    private void changeUserData() {
        final WebRequest request = new WebRequest("POST", UrlAddress.User, new WebRequest.RequestResult() {
            @Override
            public void Result(WebRequest.ResponseData response) {
                if (response != null &&
                        (response.Response.code() / 100) == 2 &&
                        response.Response.isSuccessful()) {
                    Log.e("fdfgdf", response.GetText());
                    Toast.makeText(ProfileActivity.this, "تغییر اطلاعات انجام شد.", Toast.LENGTH_SHORT).show();
                    // profileInfo still holds the phone from the last fetch, since it is only
                    // updated in GetDataFromServer. Both sides are trimmed, so " 12345" and
                    // "12345" count as unchanged.
                    if((!phone.getText().toString().trim().equals(profileInfo.phone.toString().trim()))){
                        startActivity(new Intent(ProfileActivity.this,LoginActivity.class));
                        // Writing an empty string clears the cached profile, token included.
                        fileReadWriterProfile.Write("", ProfileActivity.this);
                        MainActivity activity = new MainActivity();
                        activity.finish();
                        finish();
                    }
                    else {
                        // Reloading puts server values and NoSabt placeholders back into the
                        // fields and the cache.
                        GetDataFromServer();
                    }
                } else {
                    Toast.makeText(ProfileActivity.this, "تغییر اطلاعات در حال حاضر امکان پذیر نیست", Toast.LENGTH_SHORT).show();
                }
            }

        });

        // The body is built from the fields now, at tap time, so an edit made while the dialog is
        // open is not sent.
        request.SetJson(createProfileDataJson());
        request.Header.put("Authorization", profileInfo.getToken());
        request.TrustEverySSL = false;
        // The check counts the raw characters in the field, including spaces. Under 10, or showing
        // NoSabt, it returns before any dialog or send, and the request built above is dropped.
        if(phone.length()<10 || phone.getText().toString().equals(NoSabt)){
            Toast.makeText(ProfileActivity.this,"شماره موبایل صحیح نیست",Toast.LENGTH_SHORT).show();
            return;
        }
        // A changed phone needs confirmation: Run is called only from the confirm button, and
        // cancelling sends nothing.
        if(!(phone.getText().toString().trim().equals(profileInfo.phone.toString().trim()))){
            new AlertDialog.Builder(ProfileActivity.this)
                    .setTitle("هشدار")
                    .setMessage("نام کاربری همان شماره موبایل و کلمه عبور کد ملی است، در صورت تغییر باید مجددا وارد برنامه شوید.")
                    .setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            request.Run();
                        }
                    })
                    .setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .setCancelable(false)
                    .show();
            // Setting sendLeftToDialog to 1 keeps the direct send below from running while the
            // dialog is waiting. sendLeftToDialog is reset to 0 on every call.
            sendLeftToDialog = 1;

        }
        if(sendLeftToDialog != 1){
            request.Run();
        }
        sendLeftToDialog = 0;
    }

    /**
     * Builds the update body by hand and includes only non-empty fields not showing NoSabt, so a
     * cleared field is left out rather than sent blank. Values are escaped with JSONObject.quote. For example, if
     * only the first name "Ali" is filled, the body is {"first_name":"Ali"}, and if every field is
     * empty it is "{}". Organization is never sent.
     */
    private String createProfileDataJson() {
        String json = "{";

        if (firstName.getText().toString().length() > 0 && !firstName.getText().toString().equals(NoSabt)) {
            json = json + "\"first_name\":" + JSONObject.quote(firstName.getText().toString()) + ",";
        }
        if (lastName.getText().toString().length() > 0 && !lastName.getText().toString().equals(NoSabt)) {
            json = json + "\"last_name\":" + JSONObject.quote(lastName.getText().toString()) + ",";
        }
        // Gender is sent as "0" for radZan and "1" for radMard, with no key when neither is
        // checked. radZan is tested first, so it wins if both are checked.
        if (radZan.isChecked()) {
            json = json + "\"gender\":\"0\",";
        } else if (radMard.isChecked()) {
            json = json + "\"gender\":\"1\",";
        }
        if (nationalCode.getText().toString().length() > 0 && !nationalCode.getText().toString().equals(NoSabt)) {
            json = json + "\"melli_code\":" + JSONObject.quote(nationalCode.getText().toString()) + ",";
        }
        if (phone.getText().toString().length() > 0 && !phone.getText().toString().equals(NoSabt)) {
            json = json + "\"phone\":" + JSONObject.quote(phone.getText().toString()) + ",";
        }
        if (altPhone.getText().toString().length() > 0 && !altPhone.getText().toString().equals(NoSabt)) {
            json = json + "\"alternative_phone\":" + JSONObject.quote(altPhone.getText().toString()) + ",";
        }
        if (email.getText().toString().length() > 0 && !email.getText().toString().equals(NoSabt)) {
            json = json + "\"email\":" + JSONObject.quote(email.getText().toString()) + ",";
        }
        if (state.getText().toString().length() > 0 && !state.getText().toString().equals(NoSabt)) {
            json = json + "\"state\":" + JSONObject.quote(state.getText().toString()) + ",";
        }
        if (city.getText().toString().length() > 0 && !city.getText().toString().equals(NoSabt)) {
            json = json + "\"city\":" + JSONObject.quote(city.getText().toString()) + ",";
        }
        if (address.getText().toString().length() > 0 && !address.getText().toString().equals(NoSabt)) {
            json = json + "\"address\":" + JSONObject.quote(address.getText().toString()) + ",";
        }
        if (cardNumber.getText().toString().length() > 0 && !cardNumber.getText().toString().equals(NoSabt)) {
            json = json + "\"cart_number\":" + JSONObject.quote(cardNumber.getText().toString());
        }
        // drop the comma left by the last field when the card number is empty
        if (json.endsWith(",")) {
            // Removing one character turns, for example, {"phone":"x", into {"phone":"x" before
            // the closing brace is added.
            json = json.substring(0, json.length() - 1);
        }
        json = json + "}";
        return json;
    }
}
