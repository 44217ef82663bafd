package com.google.android.gms.measurement.internal;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the analytics SDK's service client as its obfuscated tasks (o0O00000, o0O0000O,
 * o0O0o, o0O000O...) use it: holds the bound service and sends parcels to it.
 */
final class o00OOO0O {
    OooOO0 OooO0Oo;
    private final Context context;
    private final o000oOoO logger = new o000oOoO();

    o00OOO0O(Context context) {
        this.context = context;
    }

    final o000oOoO OooO0O0() {
        return logger;
    }

    final Context getContext() {
        return context;
    }

    final boolean OooOoo() {
        return OooO0Oo != null;
    }

    final void Oooo00O(OooOO0 service) {
        OooO0Oo = service;
    }

    final void OooO00o() {
        // The client has no thread of its own to check.
    }

    final void OooOooO(ComponentName name) {
        if (OooO0Oo != null) {
            OooO0Oo = null;
            logger.Oooo0o0().OooO0Oo("Disconnected from device MeasurementService", name);
        }
    }

    final void OoooO0() {
        // The client keeps no inactivity timer.
    }

    // An attribute or a property is sent to the service; a null one (cleared) sends nothing.
    final void Oooo00o(OooOO0 service, AbstractSafeParcelable parcel, zzh appInfo) {
        try {
            if (parcel instanceof zzfh) {
                service.OooOO0((zzfh) parcel, appInfo);
            } else if (parcel instanceof zzl) {
                service.OooOo0O((zzl) parcel, appInfo);
            }
        } catch (RemoteException e) {
            logger.OooOooo().OooO0Oo("Failed to send to the service", e);
        }
    }

    // User properties are asked for through o0O00000, which wakes the caller waiting on the reference.
    final void Oooo0o0(AtomicReference reference, String appId, String origin, String name, boolean includeInternal) {
        new o0O00000(this, reference, appId, origin, name, includeInternal, null).run();
    }

    // Conditional properties: an empty list without a service or on failure.
    final void Oooo0OO(AtomicReference reference, String appId, String origin, String name) {
        synchronized (reference) {
            try {
                reference.set(OooO0Oo == null ? Collections.emptyList() : OooO0Oo.OooooOO(appId, origin, name));
            } catch (RemoteException e) {
                logger.OooOooo().OooO0Oo("Failed to get conditional properties", e);
                reference.set(Collections.emptyList());
            } finally {
                reference.notify();
            }
        }
    }
}
