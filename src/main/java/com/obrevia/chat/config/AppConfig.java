package com.obrevia.chat.config;

import android.content.Context;

import com.obrevia.chat.model.entity.ZimData;

import java.util.List;

/**
 * App-wide holder: the application context for the config helpers that read preferences, the
 * home screen's state listener, and the places found near the last location fix.
 */
public class AppConfig {
    private static AppConfig instance;
    /** Places near the last location fix, from the nearby search of ZimMyDateService. */
    public static List<ZimData> zimDataList;
    private final Context context;
    /** The home screen's ZimHomeActivity_yueduiwangluo.AppStateListener. */
    private Object homeListener;

    private AppConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }

    /** The application context, or null before the first getInstance(Context). */
    static Context context() {
        return instance == null ? null : instance.context;
    }

    public void setHomeListener(Object homeListener) {
        this.homeListener = homeListener;
    }
}
