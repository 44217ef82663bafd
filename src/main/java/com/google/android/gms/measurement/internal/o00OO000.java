/*
 * Runnable that forwards appId, origin and name, together with the AtomicReference given at
 * construction, to OooO00o.OooOo0O().Oooo0OO. Anything that call sets in the reference is visible
 * to whoever holds it.
 */
package com.google.android.gms.measurement.internal;

import java.util.concurrent.atomic.AtomicReference;

final class o00OO000 implements Runnable {
    private final o00O0O0 OooO0o;
    private final AtomicReference OooO0O0;
    private final String OooO0OO;
    private final String OooO0Oo;
    private final String OooO0o0;

    o00OO000(o00O0O0 service, AtomicReference resultHolder, String appId, String origin, String name) {
        this.OooO0o = service;
        this.OooO0O0 = resultHolder;
        this.OooO0OO = appId;
        this.OooO0Oo = origin;
        this.OooO0o0 = name;
    }

    @Override
    public final void run() {
        OooO0o.OooO00o.OooOo0O().Oooo0OO(OooO0O0, OooO0OO, OooO0Oo, OooO0o0);
    }
}
