package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the analytics SDK's stored user property (obfuscated name as the measurement files
 * use it): nothing here reads its origin, value or time.
 */
final class oo0O {

    oo0O(String origin, String value, long timestamp) {
    }
}
