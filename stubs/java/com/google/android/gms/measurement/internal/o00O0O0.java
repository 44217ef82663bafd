package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import com.google.android.gms.measurement.AppMeasurement;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK's event recorder as its obfuscated tasks (o00O, o00O0OO,
 * o00O0OO0, o00OO000, o00OO00O) use it: keeps the events and properties it is handed, and asks the
 * service client through OooO00o.
 */
final class o00O0O0 {
    final Runtime OooO00o;
    final List<Object> recorded = new ArrayList<>();

    o00O0O0(o00OOO0O client) {
        this.OooO00o = new Runtime(client);
    }

    final synchronized void OooooOO(AppMeasurement.ConditionalUserProperty property) {
        recorded.add(property);
    }

    final synchronized void OoooO(String origin, String name, long timestamp, Bundle params, boolean isPublic, boolean isAuthorized, boolean isRealtime, String appId) {
        recorded.add(new zzad(name, new zzad.Params(params), origin, timestamp));
    }

    /** The recorder's runtime: whether measurement is on, and the service client. */
    static final class Runtime {
        private final o00OOO0O client;

        Runtime(o00OOO0O client) {
            this.client = client;
        }

        final void OooOooo(boolean enabled) {
        }

        final o00OOO0O OooOo0O() {
            return client;
        }
    }
}
