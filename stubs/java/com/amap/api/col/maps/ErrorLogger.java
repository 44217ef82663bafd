package com.amap.api.col.maps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.util.Log;

import java.io.InputStream;

/**
 * Stand-in for the AMap 2D SDK's internal utility class: logs errors to logcat, loads a bitmap
 * from the SDK jar's assets (the served map2d jar ships them) and scales a bitmap.
 */
final class ErrorLogger {
    static void logError(Throwable e, String className, String method) {
        Log.e(className, method, e);
    }

    static void logException(RemoteException e, String className, String method) {
        Log.e(className, method, e);
    }

    static Bitmap loadBitmap(String name) {
        InputStream in = ErrorLogger.class.getClassLoader().getResourceAsStream("assets/" + name);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                logError(e, "ErrorLogger", "loadBitmap");
            }
        }
    }

    static Bitmap scaleBitmap(Bitmap bitmap, float factor) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * factor),
                (int) (bitmap.getHeight() * factor), true);
    }
}
