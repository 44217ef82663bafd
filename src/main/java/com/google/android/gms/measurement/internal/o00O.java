/*
 * Runnable that, when run, hands its captured ConditionalUserProperty to OooooOO on the o00O0O0 it
 * was built with.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.measurement.AppMeasurement;

final class o00O implements Runnable {
    private final o00O0O0 OooO0OO;
    private final AppMeasurement.ConditionalUserProperty OooO0O0;

    o00O(o00O0O0 owner, AppMeasurement.ConditionalUserProperty properties) {
        this.OooO0OO = owner;
        this.OooO0O0 = properties;
    }

    @Override
    public final void run() {
        OooO0OO.OooooOO(OooO0O0);
    }
}
