/*
 * Reads and writes int and String settings in one app-private SharedPreferences file. Each call
 * looks the file up again through the Context, so any Context of the app reaches the same values.
 */
package com.selnozo.cxp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Loose settings in one private file, beside InfoUtils' user fields. */
public class SharedPreferencesUtils {
    /**
     * The name of the single file that every read and write here uses.
     */
    private static final String SP_NAME = "config";

    public static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void saveInt(Context context, String key, int value) {
        // commit() writes synchronously on the calling thread, so the value is stored when the
        // save method returns.
        sp(context).edit().putInt(key, value).commit();
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).commit();
    }
}
