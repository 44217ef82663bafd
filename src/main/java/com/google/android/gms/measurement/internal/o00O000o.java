/*
 * Task queued by o000Oo0.OooOO0 when the value's OooOOOo() is null. It calls OooO00o.Oooooo0, then
 * OooOoo with the captured zzfh and zzh.
 */
package com.google.android.gms.measurement.internal;

final class o00O000o implements Runnable {
    private final o000Oo0 OooO0Oo;
    private final zzfh OooO0O0;
    private final zzh OooO0OO;

    o00O000o(o000Oo0 service, zzfh value, zzh appInfo) {
        this.OooO0Oo = service;
        this.OooO0O0 = value;
        this.OooO0OO = appInfo;
    }

    @Override
    public final void run() {
        OooO0Oo.OooO00o.Oooooo0();
        OooO0Oo.OooO00o.OooOoo(OooO0O0, OooO0OO);
    }
}
