/*
 * Checks the profile screen against the server that the StandIn rule provides. It covers reading
 * the signed-in user's fields, sending edits back, and uploading or fetching an avatar. SignIn.as
 * returns the server-side user record as a JsonObject, which the tests inspect after the screen
 * saves. Screen work finishes on other threads, so checks poll with StandIn.await rather than
 * asserting at once. cropAvatar walks the picker and cropper screens by hand and feeds their
 * results back in order, while userpic asks the server directly whether a picture is stored.
 */
package com.brisara.mrb.niroocard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.SignIn;
import com.brisara.mrb.niroocard.StandIn;
import com.brisara.mrb.niroocard.tools.ServerSetting;
import com.brisara.mrb.niroocard.tools.UrlAddress;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CoreApi;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The rule supplies the server for each test; tests reach its core through standIn.server.
     */
    @Rule
    public StandIn standIn = new StandIn();

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShownEditedSentAndReadBack() {
        JsonObject user = SignIn.as(standIn, "09120000002");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The first name fills in only after the server's answer arrives, so an empty field means
        // the screen is still loading.
        StandIn.await(() -> text(profile, R.id.profile_first_name).length() > 0);
        assertEquals("Reza", text(profile, R.id.profile_first_name));
        assertEquals("ثبت نشده است", text(profile, R.id.profile_email));   // null on the server
        assertTrue(((RadioButton) profile.findViewById(R.id.mard)).isChecked());

        ((TextView) profile.findViewById(R.id.profile_first_name)).setText("Hamid");
        profile.findViewById(R.id.cancel_email).performClick();
        profile.findViewById(R.id.cancel_phone_number).performClick();
        profile.findViewById(R.id.zan).performClick();
        profile.findViewById(R.id.edit_profile_btn).performClick();
        // Reads the record on the server side, so this waits for the saved values themselves
        // rather than for a toast.
        StandIn.await(() -> CoreApi.string(user, "first_name").equals("Hamid"));

        // A fresh screen loads from the server again, so the new name and gender must have
        // survived the round trip, and the email must still show the empty-field text.
        ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        StandIn.await(() -> text(again, R.id.profile_first_name).equals("Hamid"));
        assertTrue(((RadioButton) again.findViewById(R.id.zan)).isChecked());
        assertEquals("ثبت نشده است", text(again, R.id.profile_email));
    }

    @Test
    public void placeholdersOfEmptyFieldsAreNotSentBack() {
        JsonObject user = SignIn.as(standIn, "09120000002");   // email and alternative_phone are null
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        StandIn.await(() -> text(profile, R.id.profile_first_name).length() > 0);
        // Saving with the fields left untouched must keep the server's nulls; the text shown for
        // an empty field may not be sent as its value.
        profile.findViewById(R.id.edit_profile_btn).performClick();
        StandIn.await(() -> "تغییر اطلاعات انجام شد.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(user.get("email").isJsonNull());
        assertTrue(user.get("alternative_phone").isJsonNull());
    }

    /**
     * Sends a GET to the userpic address with the given Authorization header and returns the HTTP
     * status. IO errors are rethrown unchecked so the call can sit inside an await lambda.
     */
    private static int userpic(String token) {
        try {
            HttpURLConnection get = (HttpURLConnection) new URL(ServerSetting.url(UrlAddress.Userpic)).openConnection();
            get.setRequestProperty("Authorization", token);
            return get.getResponseCode();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Picks the person picture, crops it and hands the crop back to the profile. */
    private static void cropAvatar(ProfileActivity profile) throws IOException {
        // The click starts the cropper for a result; its intent is kept so the profile's result
        // can be matched to it at the end.
        profile.findViewById(R.id.imgProfile).performClick();
        Intent toCrop = shadowOf(profile).getNextStartedActivityForResult().intent;

        // The bundled person picture is copied to a file so the cropper can be handed a file Uri,
        // as if the picture had been picked.
        File picked = new File(profile.getCacheDir(), "picked.png");
        try (InputStream in = profile.getResources().openRawResource(R.drawable.person)) {
            Files.copy(in, picked.toPath());
        }
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop).setup().get();
        // The cropper starts its own pick request; answering it with the file's Uri completes that
        // step.
        ShadowActivity.IntentForResult pick = shadowOf(crop).getNextStartedActivityForResult();
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The cropper's result code and intent are passed on unchanged, as the system would do
        // when it finishes.
        shadowOf(profile).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    @Test
    public void avatarCroppedUploadedAndShownOnTheNextOpening() throws Exception {
        SignIn.as(standIn, "09120000001");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        StandIn.await(() -> text(profile, R.id.profile_first_name).length() > 0);
        // The token the screen sends is read after loading, so userpic asks with the same token.
        String token = profile.profileInfo.getToken();
        cropAvatar(profile);
        StandIn.await(() -> userpic(token) == 200);   // the upload kept and served back

        // The crop is 100 px wide, the person picture 96.
        ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        StandIn.await(() -> text(again, R.id.profile_first_name).length() > 0);
        Drawable avatar = ((ImageView) again.findViewById(R.id.imgProfile)).getDrawable();
        // A width of 100 rather than 96 shows that the image came from the cropped upload, not
        // from the bundled picture.
        assertEquals(100, ((BitmapDrawable) avatar).getBitmap().getWidth());
    }

    @Test
    public void avatarOnTheServerShownWithoutACachedFile() throws Exception {
        JsonObject user = SignIn.as(standIn, "09120000001");
        // Posts a 100 by 100 JPEG straight to the server under a freshly issued token, so no
        // cropped file exists on this device.
        HttpURLConnection post = (HttpURLConnection) new URL(ServerSetting.url(UrlAddress.Userpic)).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Authorization", "Bearer " + standIn.server.core.issueToken(user));
        Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, post.getOutputStream());
        assertEquals(200, post.getResponseCode());   // uploaded from another device

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ImageView avatar = profile.findViewById(R.id.imgProfile);
        // Only the server's picture is exactly 100 wide, so this waits until the screen has
        // fetched and shown it.
        StandIn.await(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 100);
    }

    @Test
    public void noAnswerToSaveOrUpload() throws Exception {
        SignIn.as(standIn, "09120000001");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        StandIn.await(() -> text(profile, R.id.profile_first_name).length() > 0);
        // Port 0 binds a free port, and closing the socket at once leaves an address that refuses
        // connections. The property is set after loading, so only the later save and upload go
        // there.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        }
        profile.findViewById(R.id.edit_profile_btn).performClick();
        StandIn.await(() -> "تغییر اطلاعات در حال حاضر امکان پذیر نیست".equals(ShadowToast.getTextOfLatestToast()));
        // The save's failure toast is awaited first, so the next await can only match the upload's
        // own failure message.
        cropAvatar(profile);
        StandIn.await(() -> "خطا در بارگذاری...".equals(ShadowToast.getTextOfLatestToast()));
    }
}
