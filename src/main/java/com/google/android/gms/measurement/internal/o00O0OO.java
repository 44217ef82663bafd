/*
 * Runnable that calls OooOooo(true) on the owner's OooO00o.
 */
package com.google.android.gms.measurement.internal;

final class o00O0OO implements Runnable {
    private final o00O0O0 OooO0O0;

    o00O0OO(o00O0O0 service) {
        this.OooO0O0 = service;
    }

    @Override
    public final void run() {
        OooO0O0.OooO00o.OooOooo(true);
    }
}
