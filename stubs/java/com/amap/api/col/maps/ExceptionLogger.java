package com.amap.api.col.maps;

import android.util.Log;

import com.amap.api.services.core.AMapException;

/**
 * Stand-in for the AMap search SDK's exception logger: logs to logcat.
 */
final class ExceptionLogger {
    static void logException(AMapException e, String className, String method) {
        Log.e(className, method, e);
    }
}
