/*
 * Reads and writes single values in one shared preferences file, opened with MODE_MULTI_PROCESS on
 * every call. Each getter returns the caller's default when the key is absent. Each setter writes
 * one value with commit, which finishes the disk write before returning.
 */
package com.obrevia.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtil {

    public static int getInt3(Context mContext, String key, int defaultValue) {
        SharedPreferences pref = mContext.getSharedPreferences("ZimSharedPrefsUtil", Context.MODE_MULTI_PROCESS);
        return pref.getInt(key, defaultValue);
    }

    public static long getLong2(Context mContext, String key, long defaultValue) {
        SharedPreferences pref = mContext.getSharedPreferences("ZimSharedPrefsUtil", Context.MODE_MULTI_PROCESS);
        return pref.getLong(key, defaultValue);
    }

    /**
     * As with the other getters, a key stored under a different type makes the SharedPreferences
     * getter throw ClassCastException.
     */
    public static String getString2(Context mContext, String key, String defaultValue) {
        SharedPreferences pref = mContext.getSharedPreferences("ZimSharedPrefsUtil", Context.MODE_MULTI_PROCESS);
        return pref.getString(key, defaultValue);
    }

    public static String getString(Context mContext, String key, String defaultValue) {
        return getString2(mContext, key, defaultValue);
    }

    public static boolean getBoolean2(Context mContext, String key, boolean defaultValue) {
        SharedPreferences pref = mContext.getSharedPreferences("ZimSharedPrefsUtil", Context.MODE_MULTI_PROCESS);
        return pref.getBoolean(key, defaultValue);
    }

    public static void putLong(Context mContext, String key, long value) {
        SharedPreferences preferences = mContext.getSharedPreferences("ZimSharedPrefsUtil", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor localEditor = preferences.edit();
        localEditor.putLong(key, value);
        // commit blocks the calling thread until the write is done, and its result is discarded
        // here.
        localEditor.commit();
    }

    public static void putInt(Context mContext, String key, int value) {
        SharedPreferences preferences = mContext.getSharedPreferences("ZimSharedPrefsUtil", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor localEditor = preferences.edit();
        localEditor.putInt(key, value);
        localEditor.commit();
    }

    public static void putString(Context mContext, String key, String value) {
        // Only putString tolerates a null context; the other methods throw on one.
        if (mContext == null) {
            return;
        }
        SharedPreferences preferences = mContext.getSharedPreferences("ZimSharedPrefsUtil", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor localEditor = preferences.edit();
        localEditor.putString(key, value);
        localEditor.commit();
    }

    public static boolean putBoolean(Context mContext, String key, boolean value) {
        SharedPreferences preferences = mContext.getSharedPreferences("ZimSharedPrefsUtil", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor localEditor = preferences.edit();
        localEditor.putBoolean(key, value);
        // Returns commit's result, true only when the value reached storage.
        return localEditor.commit();
    }
}
