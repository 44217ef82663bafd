package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the analytics SDK's task behind o000Oo0.Oooo00o (obfuscated name as the files use
 * it): hands the app's metadata to the runtime on the worker.
 */
final class o000O00 implements Runnable {
    private final o000Oo0 OooO0O0;
    private final zzh OooO0OO;

    o000O00(o000Oo0 service, zzh appInfo) {
        this.OooO0O0 = service;
        this.OooO0OO = appInfo;
    }

    @Override
    public final void run() {
        OooO0O0.OooO00o.Oooooo0();
        OooO0O0.OooO00o.OooOOO(OooO0OO);
    }
}
