/*
 * Gates debug and warn calls to Android's log under a fixed tag; level 6 lets both through.
 */
package com.obrevia.chat.emoji.utils;

import android.util.Log;

public class Logger {

    private static String tag = "emoji";
    private static int level = 6;

    public static void debug(String msg) {
        if (level >= 5)
            Log.d(tag, msg);
    }

    public static void warn(String msg) {
        if (level >= 4)
            Log.w(tag, msg);
    }

}
