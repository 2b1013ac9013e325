package com.telnono.lib.mpl.crypto;

import android.os.Build;

import java.io.File;

/**
 * A dynamic-PIN request, made once the captcha is solved: the card (a saved card's token, or the
 * typed number), the session token and the amount. Also the library's rooted-device check.
 */
public final class DynamicPinRequest {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
            "/system/app/Superuser.apk"};
    private final boolean savedCard;
    private final String pan;
    private final String token;
    private final String amount;

    public DynamicPinRequest(boolean savedCard, String pan, String token, String amount) {
        this.savedCard = savedCard;
        this.pan = pan;
        this.token = token;
        this.amount = amount;
    }

    /** True when the card is a saved one, given by its token. */
    public boolean isSavedCard() {
        return savedCard;
    }

    /** The saved card's token, or the typed card number. */
    public String getPan() {
        return pan;
    }

    public String getToken() {
        return token;
    }

    public String getAmount() {
        return amount;
    }

    /** A build signed with test keys, or an su binary on the device. */
    public static boolean isDeviceRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
