/*
 * Transforms the input through the owner's OooO0oo with the info. The owner's OooO00o then runs
 * Oooooo0 before taking the result via OooOoOO.
 */
package com.google.android.gms.measurement.internal;

final class o0O0ooO implements Runnable {
    private final zzad OooO0O0;
    private final zzh OooO0OO;
    private final o000Oo0 OooO0Oo;

    o0O0ooO(o000Oo0 owner, zzad input, zzh info) {
        this.OooO0Oo = owner;
        this.OooO0O0 = input;
        this.OooO0OO = info;
    }

    @Override
    public final void run() {
        zzad result = this.OooO0Oo.OooO0oo(this.OooO0O0, this.OooO0OO);
        this.OooO0Oo.OooO00o.Oooooo0();
        this.OooO0Oo.OooO00o.OooOoOO(result, this.OooO0OO);
    }
}
