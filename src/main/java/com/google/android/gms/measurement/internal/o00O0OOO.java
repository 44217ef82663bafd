/*
 * Runnable that passes its captured timestamp to Oooo000 on the OooO00o_2 it was built with.
 */
package com.google.android.gms.measurement.internal;

final class o00O0OOO implements Runnable {
    private final OooO00o_2 OooO0OO;
    private final long OooO0O0;

    o00O0OOO(OooO00o_2 timer, long timestamp) {
        this.OooO0OO = timer;
        this.OooO0O0 = timestamp;
    }

    @Override
    public final void run() {
        OooO0OO.Oooo000(OooO0O0);
    }
}
