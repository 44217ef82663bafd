/*
 * Task queued by o000Oo0.OooOO0 for a non-null value. It calls OooO00o.Oooooo0 first, then OooOo0O
 * with the captured zzfh and zzh.
 */
package com.google.android.gms.measurement.internal;

final class o00O00 implements Runnable {
    private final o000Oo0 OooO0Oo;
    private final zzfh OooO0O0;
    private final zzh OooO0OO;

    o00O00(o000Oo0 service, zzfh value, zzh appInfo) {
        this.OooO0Oo = service;
        this.OooO0O0 = value;
        this.OooO0OO = appInfo;
    }

    @Override
    public final void run() {
        OooO0Oo.OooO00o.Oooooo0();
        OooO0Oo.OooO00o.OooOo0O(OooO0O0, OooO0OO);
    }
}
