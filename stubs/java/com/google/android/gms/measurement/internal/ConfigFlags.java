package com.google.android.gms.measurement.internal;

/** Stand-in for the analytics SDK's config flags: the client's idle time before it unbinds. */
final class ConfigFlags {
    static final Flag INACTIVITY_TIMEOUT = new Flag(60000L);

    /** One long flag. */
    static final class Flag {
        private final Long value;

        Flag(Long value) {
            this.value = value;
        }

        final Long get() {
            return value;
        }
    }
}
