/*
 * Fetches user properties from the client's service and publishes them through the shared
 * AtomicReference, for a thread waiting on that reference. The service call depends on whether the
 * app id is empty. A null service or a RemoteException instead logs the failure and publishes an
 * empty list. The reference's monitor is held for the whole run, so notify in finally is legal and
 * fires on every path, including the early return.
 */
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

final class o0O00000 implements Runnable {
    private final String OooO0OO;
    private final AtomicReference OooO0O0;
    private final String OooO0Oo;
    private final String OooO0o0;
    private final boolean OooO0o;
    private final zzh OooO0oO;
    private final o00OOO0O OooO0oo;

    o0O00000(o00OOO0O client, AtomicReference reference, String appId, String firstFilter, String secondFilter, boolean flag, zzh info) {
        this.OooO0oo = client;
        this.OooO0O0 = reference;
        this.OooO0OO = appId;
        this.OooO0Oo = firstFilter;
        this.OooO0o0 = secondFilter;
        this.OooO0o = flag;
        this.OooO0oO = info;
    }

    @Override
    public final void run() {
        synchronized (this.OooO0O0) {
            try {
                OooOO0 service = this.OooO0oo.OooO0Oo;
                if (service == null) {
                    this.OooO0oo.OooO0O0().OooOooo().OooO0O0("Failed to get user properties", o000oOoO.OooOoo(this.OooO0OO), this.OooO0Oo, this.OooO0o0);
                    this.OooO0O0.set(Collections.emptyList());
                    return;
                } else if (TextUtils.isEmpty(this.OooO0OO)) {
                    // With no app id, the call passes the flag and the zzh info in its place. For
                    // example, an app id of "" takes this branch, while "x" takes the one below.
                    this.OooO0O0.set(service.OoooOoO(this.OooO0Oo, this.OooO0o0, this.OooO0o, this.OooO0oO));
                } else {
                    this.OooO0O0.set(service.OooOOo0(this.OooO0OO, this.OooO0Oo, this.OooO0o0, this.OooO0o));
                }
                // Reached only after a successful fetch; the null-service and exception paths skip
                // it.
                this.OooO0oo.OoooO0();
            } catch (RemoteException e) {
                this.OooO0oo.OooO0O0().OooOooo().OooO0O0("Failed to get user properties", o000oOoO.OooOoo(this.OooO0OO), this.OooO0Oo, e);
                this.OooO0O0.set(Collections.emptyList());
            } finally {
                // Wake the thread waiting for the result
                this.OooO0O0.notify();
            }
        }
    }
}
