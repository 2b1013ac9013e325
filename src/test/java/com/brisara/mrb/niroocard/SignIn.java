/*
 * Builds the signed-in state straight from the StandIn server's records: the user is looked up by
 * phone, the server issues a token, and both are written before any screen opens, so tests start
 * past the login.
 */
package com.brisara.mrb.niroocard;

import android.content.Context;

import com.brisara.mrb.niroocard.helper.Account;
import com.brisara.mrb.niroocard.models.ProfileInfo;
import com.brisara.mrb.niroocard.tools.FileReadWriterProfile;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import stubs.server.CoreApi;

/** The app signed in as a stand-in user, as the login leaves it: the profile file and Account's token. */
public final class SignIn {
    private SignIn() {
    }

    public static JsonObject as(StandIn standIn, String phone) {
        JsonObject user = standIn.server.core.user(phone);
        String token = standIn.server.core.issueToken(user);
        ProfileInfo profile = new ProfileInfo();
        profile.setPhone(phone);
        profile.setMelli_code(CoreApi.string(user, "melli_code"));
        // The profile keeps the token with its Bearer prefix while Account stores the bare token.
        profile.setToken("Bearer " + token);
        Context context = RuntimeEnvironment.getApplication();
        new FileReadWriterProfile().Write(new Gson().toJson(profile), context);
        Account.getInstance(context).storeToken(token);
        return user;
    }
}
