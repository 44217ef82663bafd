package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the analytics SDK's feature flags (obfuscated name as the measurement files use
 * it): OoooOOo lets the service run a task inline when it is already on the worker thread.
 */
final class OooO {
    static final Flag OoooOOo = new Flag(true);

    /** One boolean flag. */
    static final class Flag {
        private final Boolean value;

        Flag(Boolean value) {
            this.value = value;
        }

        final Boolean OooO00o() {
            return value;
        }
    }
}
