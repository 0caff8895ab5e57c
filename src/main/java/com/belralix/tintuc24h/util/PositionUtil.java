package com.belralix.tintuc24h.util;

import android.content.Context;

import com.belralix.tintuc24h.share.SharePrefer;

/**
 * The values that screens hand to their fragments through preferences.
 */
public class PositionUtil {

    /**
     * The section index that the drawer screens save ("vitri", key "user"), "0" by default.
     */
    public static String restoringPreferences(Context context) {
        return new SharePrefer(context).restoringPreferencesStr("vitri", "user", "0");
    }

    /**
     * The one-shot value that the Home grid saves ("adu", key "user"), "0" by default.
     */
    public static String restoreVitri(Context context) {
        return new SharePrefer(context).restoringPreferencesStr("adu", "user", "0");
    }

    public static void saveVitri(String vt, Context context) {
        new SharePrefer(context).savingPreferences("adu", "user", vt);
    }
}
