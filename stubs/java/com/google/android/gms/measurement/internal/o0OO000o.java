package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the analytics SDK's stored user attribute (obfuscated name as the measurement files
 * use it): its name and value.
 */
final class o0OO000o {
    final String OooO0OO;
    final Object OooO0o0;

    o0OO000o(String packageName, String name, Object value) {
        this.OooO0OO = name;
        this.OooO0o0 = value;
    }
}
