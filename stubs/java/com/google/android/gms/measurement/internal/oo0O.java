package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the analytics SDK's stored user property (obfuscated name as the measurement files
 * use it): origin, value and time set.
 */
final class oo0O {
    final String OooO00o;
    final String OooO0O0;
    final long OooO0OO;

    oo0O(String origin, String value, long timestamp) {
        this.OooO00o = origin;
        this.OooO0O0 = value;
        this.OooO0OO = timestamp;
    }
}
