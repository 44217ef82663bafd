/*
 * Passes the flag captured at construction to ooOO on the owner's OooO00o.
 */
package com.google.android.gms.measurement.internal;

final class o0OO00O implements Runnable {
    private final boolean OooO0O0;
    private final o0Oo0oo OooO0OO;

    o0OO00O(o0Oo0oo owner, boolean enabled) {
        this.OooO0OO = owner;
        this.OooO0O0 = enabled;
    }

    @Override
    public final void run() {
        this.OooO0OO.OooO00o.ooOO(this.OooO0O0);
    }
}
