package com.obrevia.chat.config;

import android.content.Context;

import com.obrevia.chat.utils.RandomUtil;
import com.obrevia.chat.utils.SharedPrefsUtil;

/**
 * Reads of the app's configuration: its channel, the user's VIP level, random draws.
 */
public class ConfigHelper {

    /** The channel the activation flow assigned, else the build's own channel. */
    public static String getChannel() {
        return ConfigValues.appChannel;
    }

    /** The user's VIP level as stored at login ("vip"); 0 = not a VIP. */
    public static int getVip() {
        Context context = AppConfig.context();
        return context == null ? 0 : SharedPrefsUtil.getInt3(context, "vip", 0);
    }

    /** A random int from min to max, both included. */
    public static int randomInt(int min, int max) {
        return RandomUtil.randomInt(min, max);
    }
}
