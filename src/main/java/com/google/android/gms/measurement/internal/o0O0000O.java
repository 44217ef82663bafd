/*
 * Forwards one user attribute to the client's service, passing null instead when the clear flag is
 * set. If no service is connected, it only logs that the data was discarded.
 */
package com.google.android.gms.measurement.internal;

final class o0O0000O implements Runnable {
    private final zzfh OooO0OO;
    private final boolean OooO0O0;
    private final zzh OooO0Oo;
    private final o00OOO0O OooO0o0;

    o0O0000O(o00OOO0O client, boolean clear, zzfh attribute, zzh info) {
        this.OooO0o0 = client;
        this.OooO0O0 = clear;
        this.OooO0OO = attribute;
        this.OooO0Oo = info;
    }

    @Override
    public final void run() {
        OooOO0 service = this.OooO0o0.OooO0Oo;
        if (service == null) {
            this.OooO0o0.OooO0O0().OooOooo().OooO00o("Discarding data. Failed to set user attribute");
            return;
        }
        // Setting and clearing share this call; clear=true sends null, and the attribute is
        // ignored.
        this.OooO0o0.Oooo00o(service, this.OooO0O0 ? null : this.OooO0OO, this.OooO0Oo);
        this.OooO0o0.OoooO0();
    }
}
