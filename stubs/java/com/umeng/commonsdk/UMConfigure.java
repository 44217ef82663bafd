package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

/**
 * Stand-in for Umeng's UMConfigure (the served Umeng jar fails bytecode verification under
 * Robolectric): init and the log switch are accepted; nothing is sent anywhere.
 * getOaid answers (on the main thread) with the device's id from Settings.Secure ANDROID_ID.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;


    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
    }

    public static void getOaid(final Context context, final OnGetOaidListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onGetOaid(DeviceConfig.getDeviceIdForGeneral(context));
            }
        });
    }
}
