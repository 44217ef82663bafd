/*
 * Runs the wrapped Runnable through the target's Oooo0oO, calling Oooooo0 just before and Ooooo00
 * just after.
 */
package com.google.android.gms.measurement.internal;

final class o0O00OO implements Runnable {
    private final oo0OOoo OooO0O0;
    private final Runnable OooO0OO;

    o0O00OO(o0OoO00O owner, oo0OOoo target, Runnable runnable) {
        this.OooO0O0 = target;
        this.OooO0OO = runnable;
    }

    @Override
    public final void run() {
        this.OooO0O0.Oooooo0();
        this.OooO0O0.Oooo0oO(this.OooO0OO);
        this.OooO0O0.Ooooo00();
    }
}
