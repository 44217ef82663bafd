/*
 * Runnable that forwards the name and time captured at construction to sessionTimer.OooOooO, so
 * the call happens on whichever thread runs the task.
 */
package com.google.android.gms.measurement.internal;

final class SessionTimerTask implements Runnable {
    private final String name;
    private final OooO00o_2 sessionTimer;
    private final long time;

    SessionTimerTask(OooO00o_2 sessionTimer, String name, long time) {
        this.sessionTimer = sessionTimer;
        this.name = name;
        this.time = time;
    }

    @Override
    public final void run() {
        this.sessionTimer.OooOooO(this.name, this.time);
    }
}
