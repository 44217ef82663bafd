/*
 * Callable submitted by o000Oo0.Ooooo00. After OooO00o.Oooooo0 it returns OooOOOO's byte array;
 * that caller turns a null result into an empty array.
 */
package com.google.android.gms.measurement.internal;

import java.util.concurrent.Callable;

final class o00O000 implements Callable<byte[]> {
    private final o000Oo0 OooO0Oo;
    private final zzad OooO0O0;
    private final String OooO0OO;

    o00O000(o000Oo0 service, zzad event, String packageName) {
        this.OooO0Oo = service;
        this.OooO0O0 = event;
        this.OooO0OO = packageName;
    }

    @Override
    public final byte[] call() {
        OooO0Oo.OooO00o.Oooooo0();
        return OooO0Oo.OooO00o.OooOOOO(OooO0O0, OooO0OO);
    }
}
