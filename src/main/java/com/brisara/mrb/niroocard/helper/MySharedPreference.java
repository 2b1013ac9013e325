/*
 * Reads and writes strings in the default SharedPreferences through G.context, so both work only
 * after G.onCreate has set that context.
 */
package com.brisara.mrb.niroocard.helper;

import android.preference.PreferenceManager;

import com.brisara.mrb.niroocard.tools.G;

/** Strings kept in the app's default SharedPreferences. */
public class MySharedPreference {
    public static String getString(String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(G.context).getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // afterwards already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(G.context).edit().putString(key, value).apply();
    }
}
