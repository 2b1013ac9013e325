/*
 * Keeps the signed-in user's session and profile in the default SharedPreferences: token, token
 * type, login flag, name, family and mobile. Token and token type are also cached in fields, and
 * the getters reload them from preferences when the cached value looks unset. Call getInstance
 * with a non-null context before anything else, because every read and write goes through the
 * captured context. getTokenWithTokenType joins the two cached values into one string. clearToken
 * and clearAll overwrite entries with empty strings instead of removing them.
 */
package com.brisara.mrb.niroocard.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brisara.mrb.niroocard.tools.G;

/**
 * Process-wide singleton holding the auth token, token type and login flag. Values are persisted
 * in the default SharedPreferences of the context given to the first getInstance call.
 */
public class Account {
    /**
     * Stays null until getInstance is called with a non-null context, and is never replaced after
     * that.
     */
    private static Account instance;
    private String token;
    private String tokenType;
    private boolean login;
    /**
     * Package-private and set only once, by getInstance; a null here makes every preference call
     * below fail.
     */
    Context context;

    /**
     * Also rewrites the "login" entry with the in-memory flag, which stays false until
     * storeStatusLogin or getStatusLogin has set it in this process.
     */
    public void storeToken(String token) {
        this.token = token;
        final SharedPreferences app_preferences;
        app_preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(IntentKey.TOKEN, token);
        editor.putBoolean("login", login);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, so a read straight after sees the new value.
        editor.apply();
    }
    public void storeName(String name, String family, String mobile) {

        final SharedPreferences app_preferences;
        app_preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(IntentKey.NAME, name);
        editor.putString(IntentKey.FAMILY, family);
        editor.putString(IntentKey.MOBILE, mobile);
       editor.apply();
    }
     /**
      * Returns "" when no name was ever stored or after clearAll.
      */
     public String getName() {
        SharedPreferences app_preferences;
        app_preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return  app_preferences.getString(IntentKey.NAME, "");
    }
    public String getFamily() {
        SharedPreferences app_preferences;
        app_preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return  app_preferences.getString(IntentKey.FAMILY, "");
    }
    public void storeTokenType(String tokenType) {
        this.tokenType = tokenType;
        final SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString("tokenType", tokenType);
        editor.apply();
    }

    /**
     * Goes through getInstance(G.context) rather than this instance; for type "T" and token "abc"
     * the result is "T abc", and an unset value shows up as the text "null".
     */
    public String getTokenWithTokenType() {
        return getInstance(G.context).getTokenType() + " " + getInstance(G.context).getToken();
    }

    public String getToken() {
        // Any value of length 0 or 1 counts as unset, so the "" left by clearToken forces a
        // reload, which again yields "" (or null if the key was never written).
        if (token == null || token.length() <= 1) {
            token = PreferenceManager.getDefaultSharedPreferences(context).getString(IntentKey.TOKEN, null);
            return token;
        } else {
            return token;
        }
    }

    private String getTokenType() {
        if (tokenType == null || tokenType.length() <= 1) {
            tokenType = PreferenceManager.getDefaultSharedPreferences(context).getString("tokenType", null);
            return tokenType;
        } else {
            return tokenType;
        }
    }

    public void storeStatusLogin(Boolean status) {
        login = status;
        final SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean("login", login);
        editor.apply();
    }

    /**
     * Always re-reads from preferences and overwrites the field; it defaults to false when the key
     * is missing.
     */
    public Boolean getStatusLogin() {
        login = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("login", false);
        return login;
    }

    /**
     * Leaves the token type and the login flag as they are.
     */
    public void clearToken() {
        token = "";
        final SharedPreferences app_preferences;app_preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(IntentKey.TOKEN, "");
        editor.apply();
    }
    public void clearAll() {
        token = "";
        final SharedPreferences app_preferences;
        app_preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(IntentKey.TOKEN, "");
        editor.putString(IntentKey.NAME, "");
        editor.putString(IntentKey.FAMILY, "");
        editor.putString(IntentKey.MOBILE, "");

        // storeStatusLogin commits its own editor first; the outer editor's string writes are
        // applied on the next line, so both sets of changes land.
        storeStatusLogin(false);
        editor.apply();
    }
    public String getMobile() {
        SharedPreferences app_preferences;
        app_preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return app_preferences.getString(IntentKey.MOBILE, "");
    }
    /**
     * Later calls ignore their context argument; a null context before the first successful call
     * returns null.
     */
    public static Account getInstance(Context _context) {
        if (instance == null && _context != null) {
            instance = new Account();
            instance.context = _context;
        }
        return instance;
    }

}
