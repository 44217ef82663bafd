/*
 * Delivers a conditional user property to the client's service, or logs and drops it when no
 * service is present. With the send-pending flag, it goes through the client's Oooo00o and passes
 * null instead of the property when clear is set. Otherwise it calls the service directly, and a
 * RemoteException is only logged. OoooO0 runs after either path once a service exists.
 */
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;
import android.text.TextUtils;

final class o0O0o implements Runnable {
    private final zzl OooO0Oo;
    private final boolean OooO0O0;
    private final boolean OooO0OO;
    private final zzh OooO0o0;
    private final zzl OooO0o;
    private final o00OOO0O OooO0oO;

    o0O0o(o00OOO0O client, boolean sendPending, boolean clear, zzl property, zzh info, zzl originalProperty) {
        this.OooO0oO = client;
        this.OooO0O0 = sendPending;
        this.OooO0OO = clear;
        this.OooO0Oo = property;
        this.OooO0o0 = info;
        this.OooO0o = originalProperty;
    }

    @Override
    public final void run() {
        OooOO0 service = this.OooO0oO.OooO0Oo;
        if (service == null) {
            this.OooO0oO.OooO0O0().OooOooo().OooO00o("Discarding data. Failed to send conditional user property to service");
            return;
        }
        if (this.OooO0O0) {
            o00OOO0O client = this.OooO0oO;
            zzl property = this.OooO0OO ? null : this.OooO0Oo;
            client.Oooo00o(service, property, this.OooO0o0);
        } else {
            try {
                // TextUtils.isEmpty treats null and "" alike. Either one sends the property with
                // the info through OooOo0O, and any non-empty value sends the property alone
                // through OooooO0.
                if (TextUtils.isEmpty(this.OooO0o.OooO0O0)) {
                    service.OooOo0O(this.OooO0Oo, this.OooO0o0);
                } else {
                    service.OooooO0(this.OooO0Oo);
                }
            } catch (RemoteException e) {
                this.OooO0oO.OooO0O0().OooOooo().OooO0Oo("Failed to send conditional user property to the service", e);
            }
        }
        this.OooO0oO.OoooO0();
    }
}
