/*
 * Hands one packet to the target's OooOO0o, then calls the target's OooO0OO, in that order.
 */
package com.google.android.gms.measurement.internal;

final class o0O0o000 implements Runnable {
    private final o0O0oo00 OooO0O0;
    private final oo0OOoo OooO0OO;

    o0O0o000(oo0OOoo target, o0O0oo00 packet) {
        this.OooO0OO = target;
        this.OooO0O0 = packet;
    }

    @Override
    public final void run() {
        this.OooO0OO.OooOO0o(this.OooO0O0);
        this.OooO0OO.OooO0OO();
    }
}
