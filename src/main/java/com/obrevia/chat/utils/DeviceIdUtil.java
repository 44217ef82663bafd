/*
 * Produces a device identifier string. Which source is used depends on the API level: from API 29
 * on, only Settings.Secure ANDROID_ID is read. Any exception, such as a SecurityException when the
 * app lacks phone-state permission, makes the method return an empty string instead.
 */
package com.obrevia.chat.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 获取设备标识：Android 10 起使用 android_id，之前优先使用 TelephonyManager 的设备号。
 */
public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        Log.d("getDeviceId", "getDeviceId: ");
        String deviceId = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                deviceId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                        Context.TELEPHONY_SERVICE);
                // The TelephonyManager ID is read twice, once for the null test and once as the
                // value; ANDROID_ID is used only when it is null.
                deviceId = telephonyManager.getDeviceId() != null ?
                        telephonyManager.getDeviceId() :
                        Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            deviceId = "";
        }
        return deviceId;
    }
}
