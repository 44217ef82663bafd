/*
 * Builds a ComponentName for the measurement service class in the client's context and passes it
 * to the client's OooOooO.
 */
package com.google.android.gms.measurement.internal;

import android.content.ComponentName;
import android.content.Context;

final class o0O000o0 implements Runnable {
    private final o0O000 OooO0O0;

    o0O000o0(o0O000 helper) {
        this.OooO0O0 = helper;
    }

    @Override
    public final void run() {
        o00OOO0O client = this.OooO0O0.OooO0OO;
        Context context = this.OooO0O0.OooO0OO.getContext();
        // OooO00o runs on the client before the component is handed over.
        this.OooO0O0.OooO0OO.OooO00o();
        client.OooOooO(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
    }
}
