package com.amap.api.col.maps;

import android.util.Log;

/**
 * Stand-in for the AMap 2D SDK's second error logger: logs to logcat.
 */
final class ErrorLogger2 {
    static void logError(Throwable e, String className, String method) {
        Log.e(className, method, e);
    }
}
