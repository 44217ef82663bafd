/*
 * Callable behind o000Oo0.OooOoO. After OooO00o.Oooooo0 it looks up rows by the app's OooO0O0
 * through OoooOO0().o000oOoO, and the caller casts the raw result to a List of o0OO000o.
 */
package com.google.android.gms.measurement.internal;

import java.util.concurrent.Callable;

final class o00O00O implements Callable {
    private final o000Oo0 OooO0OO;
    private final zzh OooO0O0;

    o00O00O(o000Oo0 service, zzh appInfo) {
        this.OooO0OO = service;
        this.OooO0O0 = appInfo;
    }

    @Override
    public final Object call() {
        OooO0OO.OooO00o.Oooooo0();
        return OooO0OO.OooO00o.OoooOO0().o000oOoO(OooO0O0.OooO0O0);
    }
}
