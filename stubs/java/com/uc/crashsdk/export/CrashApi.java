package com.uc.crashsdk.export;

import android.os.Bundle;

/**
 * Stand-in for the UC crash SDK's CrashApi (part of Umeng APM): it accepts the custom info the
 * app attaches to crash reports and keeps it; it collects and sends no reports.
 */
public class CrashApi {

    private static final CrashApi instance = new CrashApi();

    private final Bundle customInfo = new Bundle();

    public static CrashApi getInstance() {
        return instance;
    }

    public synchronized boolean updateCustomInfo(Bundle info) {
        if (info != null)
            customInfo.putAll(info);
        return true;
    }
}
