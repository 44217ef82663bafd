package com.google.android.gms.measurement.internal;

/** Stand-in for the analytics SDK's timed value (obfuscated name as o0O0O0O uses it): keeps the last time it was handed. */
final class o0oO0Ooo {
    long time;

    final void OooOooO(long time) {
        this.time = time;
    }
}
