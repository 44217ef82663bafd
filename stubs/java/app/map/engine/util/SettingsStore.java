package app.map.engine.util;

import android.content.Context;
import android.content.SharedPreferences;

import map.engine.base.common.context.ContextManager;

/**
 * Stand-in for the raster map SDK's settings store (the SDK is not served): the map config kept
 * in the app's SharedPreferences file "map_settings". Missing values read as -1, false or null,
 * as does everything before the SDK's context is set.
 */
public class SettingsStore {
    private static final SettingsStore INSTANCE = new SettingsStore();

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = ContextManager.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("map_settings", Context.MODE_PRIVATE);
    }

    public boolean containsKeys(String[] keys) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return false;
        }
        for (String key : keys) {
            if (!prefs.contains(key)) {
                return false;
            }
        }
        return true;
    }

    public int getInt(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? -1 : prefs.getInt(key, -1);
    }

    public boolean getBoolean(String key) {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(key, false);
    }

    public String getString(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(key, null);
    }
}
