package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the analytics SDK's event task behind o000Oo0.OoooOO0 (obfuscated name as the files
 * use it), the twin of EventDispatchTask: the runtime handles the event on the worker.
 */
final class o00oOoo implements Runnable {
    private final o000Oo0 OooO0O0;
    private final zzad OooO0OO;
    private final String OooO0Oo;

    o00oOoo(o000Oo0 service, zzad event, String packageName) {
        this.OooO0O0 = service;
        this.OooO0OO = event;
        this.OooO0Oo = packageName;
    }

    @Override
    public final void run() {
        OooO0O0.OooO00o.Oooooo0();
        OooO0O0.OooO00o.OooOOOO(OooO0OO, OooO0Oo);
    }
}
