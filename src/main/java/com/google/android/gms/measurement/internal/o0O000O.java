/*
 * Under the helper's lock, calls access$3300 with false on the helper. Then, unless the client's
 * OooOoo returns true, it logs the connection and hands the service to the client.
 */
package com.google.android.gms.measurement.internal;

final class o0O000O implements Runnable {
    private final OooOO0 OooO0O0;
    private final o0O000 OooO0OO;

    o0O000O(o0O000 helper, OooOO0 service) {
        this.OooO0OO = helper;
        this.OooO0O0 = service;
    }

    @Override
    public final void run() {
        synchronized (this.OooO0OO) {
            o0O000.access$3300(this.OooO0OO, false);
            if (!this.OooO0OO.OooO0OO.OooOoo()) {
                this.OooO0OO.OooO0OO.OooO0O0().Oooo0o().OooO00o("Connected to service");
                this.OooO0OO.OooO0OO.Oooo00O(this.OooO0O0);
            }
        }
    }
}
