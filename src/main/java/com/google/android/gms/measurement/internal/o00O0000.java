/*
 * Task queued by o000Oo0.OooOo00. It calls OooO00o.Oooooo0, then Oooo00O with the captured zzh.
 */
package com.google.android.gms.measurement.internal;

final class o00O0000 implements Runnable {
    private final o000Oo0 OooO0OO;
    private final zzh OooO0O0;

    o00O0000(o000Oo0 service, zzh appInfo) {
        this.OooO0OO = service;
        this.OooO0O0 = appInfo;
    }

    @Override
    public final void run() {
        OooO0OO.OooO00o.Oooooo0();
        OooO0OO.OooO00o.Oooo00O(OooO0O0);
    }
}
