/*
 * Defers one call to the target's OooOooO, using the long value fixed when the task was built.
 */
package com.google.android.gms.measurement.internal;

final class o0O0O0O implements Runnable {
    private final o0oO0Ooo OooO0OO;
    private final long OooO0O0;

    o0O0O0O(o0oO0Ooo target, long value) {
        this.OooO0OO = target;
        this.OooO0O0 = value;
    }

    @Override
    public final void run() {
        this.OooO0OO.OooOooO(this.OooO0O0);
    }
}
