package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the analytics SDK's naming rules (obfuscated name as the measurement files use it):
 * names starting with "_" are the SDK's own, set automatically.
 */
final class oo0oO0 {
    static boolean OoooO(String name) {
        return name != null && name.startsWith("_");
    }
}
