/*
 * Keeps every value as a string in a private preferences file named on each call. The int reader
 * parses that string back, so ints are stored as text too.
 */
package com.belralix.tintuc24h.share;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Private preference files whose values are kept as strings.
 */
public class SharePrefer {

    private Context context;

    public SharePrefer(Context context) {
        this.context = context;
    }

    public int restoringPreferencesInt(String file, String key, String defaultValue) {
        // A missing key gives the default text, and whichever text results must be a decimal int:
        // "12" gives 12, while "abc" or a null default throws NumberFormatException.
        return Integer.parseInt(restoringPreferencesStr(file, key, defaultValue));
    }

    public String restoringPreferencesStr(String file, String key, String defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public void savingPreferences(String file, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes before it returns, so a read right after, even through another instance,
        // sees the new value.
        editor.commit();
    }
}
