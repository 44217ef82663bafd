/*
 * Runnable that captures eight event arguments and, when run, passes them unchanged and in
 * constructor order to OoooO on its o00O0O0. The field letters do not follow that order, so check
 * the mapping in run() before editing either.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

final class o00O0OO0 implements Runnable {
    private final o00O0O0 OooOO0;
    private final String OooO0O0;
    private final String OooO0OO;
    private final long OooO0Oo;
    private final Bundle OooO0o0;
    private final boolean OooO0o;
    private final boolean OooO0oO;
    private final boolean OooO0oo;
    private final String OooO;

    o00O0OO0(o00O0O0 service, String origin, String name, long timestamp, Bundle params, boolean isPublic, boolean isAuthorized, boolean isRealtime, String appId) {
        this.OooOO0 = service;
        this.OooO0O0 = origin;
        this.OooO0OO = name;
        this.OooO0Oo = timestamp;
        this.OooO0o0 = params;
        this.OooO0o = isPublic;
        this.OooO0oO = isAuthorized;
        this.OooO0oo = isRealtime;
        this.OooO = appId;
    }

    @Override
    public final void run() {
        OooOO0.OoooO(OooO0O0, OooO0OO, OooO0Oo, OooO0o0, OooO0o, OooO0oO, OooO0oo, OooO);
    }
}
