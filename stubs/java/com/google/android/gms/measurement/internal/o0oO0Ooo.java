package com.google.android.gms.measurement.internal;

/** Stand-in for the analytics SDK's timed value (obfuscated name as o0O0O0O uses it): nothing here reads the time it is handed. */
final class o0oO0Ooo {

    final void OooOooO(long time) {
    }
}
