package com.amap.api.col.maps;

import android.graphics.Bitmap;

/**
 * Stand-in for the AMap 2D SDK's obfuscated utility class (names as the callers write them):
 * OooO0o0 loads an asset bitmap, OooO0Oo scales one, OooOO0O logs an error. Same jobs as
 * ErrorLogger's.
 */
final class o00O0O00 {
    static Bitmap OooO0o0(String name) {
        return ErrorLogger.loadBitmap(name);
    }

    static Bitmap OooO0Oo(Bitmap bitmap, float factor) {
        return ErrorLogger.scaleBitmap(bitmap, factor);
    }

    static void OooOO0O(Throwable e, String className, String method) {
        ErrorLogger.logError(e, className, method);
    }
}
