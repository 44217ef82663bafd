package com.google.android.gms.measurement.internal;

/** Stand-in for the analytics SDK's service flags: the client releases its connection on disconnect. */
final class ServiceFlags {
    static boolean isClientDisconnectEnabled() {
        return true;
    }
}
