package com.belralix.tintuc24h.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The values that screens hand to their fragments through preferences.
 */
public class PositionUtil {

    /**
     * The section index that the drawer screens save ("vitri", key "user"), "0" by default.
     */
    public static String restoringPreferences(Context context) {
        return context.getSharedPreferences("vitri", Context.MODE_PRIVATE).getString("user", "0");
    }

    /**
     * The one-shot value that the Home grid saves ("adu", key "user"), "0" by default.
     */
    public static String restoreVitri(Context context) {
        return context.getSharedPreferences("adu", Context.MODE_PRIVATE).getString("user", "0");
    }

    public static void saveVitri(String vt, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("adu", Context.MODE_PRIVATE).edit();
        editor.putString("user", vt);
        editor.commit();
    }
}
