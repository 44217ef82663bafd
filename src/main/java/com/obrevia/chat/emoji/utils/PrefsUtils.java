/*
 * Reads and writes ints in the app's default SharedPreferences, caching the first instance
 * obtained in a public static field.
 */
package com.obrevia.chat.emoji.utils;

import android.content.Context;

public class PrefsUtils {


    public static android.content.SharedPreferences sharedPreferences;


    public static int getInt(Context context, String key, int defValues) {
        return getPreferences(context).getInt(key, defValues);

    }

    /**
     * The first context to arrive decides the cached instance; contexts passed later are ignored.
     */
    public static android.content.SharedPreferences getPreferences(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = android.preference.PreferenceManager
                    .getDefaultSharedPreferences(context);
        }
        return sharedPreferences;
    }

    public static void putInt(Context context, String key, int value) {
        android.content.SharedPreferences preferences = getPreferences(context);
        android.content.SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        // commit writes synchronously on the calling thread; its boolean result is dropped.
        editor.commit();
    }

}
