package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Objects;

/** Stand-in for the analytics SDK's utilities as its client uses them. */
final class MeasurementUtils {
    private final Context context;

    MeasurementUtils(Context context) {
        this.context = context;
    }

    final Context getContext() {
        return context;
    }

    // Play services' version in thousands, 0 when it is not installed.
    final int getGmsVersion() {
        try {
            return context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode / 1000;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    static boolean safeEquals(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
