/*
 * Runnable like o00OO000 plus a boolean flag. It forwards the AtomicReference given at
 * construction, appId, origin, name and isPublic to OooO00o.OooOo0O().Oooo0o0. Anything that call
 * sets in the reference reaches whoever holds it.
 */
package com.google.android.gms.measurement.internal;

import java.util.concurrent.atomic.AtomicReference;

final class o00OO00O implements Runnable {
    private final o00O0O0 OooO0oO;
    private final AtomicReference OooO0O0;
    private final String OooO0OO;
    private final String OooO0Oo;
    private final String OooO0o0;
    private final boolean OooO0o;

    o00OO00O(o00O0O0 service, AtomicReference resultHolder, String appId, String origin, String name, boolean isPublic) {
        this.OooO0oO = service;
        this.OooO0O0 = resultHolder;
        this.OooO0OO = appId;
        this.OooO0Oo = origin;
        this.OooO0o0 = name;
        this.OooO0o = isPublic;
    }

    @Override
    public final void run() {
        OooO0oO.OooO00o.OooOo0O().Oooo0o0(OooO0O0, OooO0OO, OooO0Oo, OooO0o0, OooO0o);
    }
}
