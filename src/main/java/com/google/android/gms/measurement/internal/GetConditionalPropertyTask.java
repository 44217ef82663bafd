/*
 * Runnable that calls Oooooo0 on the service's OooO00o object, then passes the stored conditional
 * property to Oooo0o0; run returns nothing to its caller.
 */
package com.google.android.gms.measurement.internal;

final class GetConditionalPropertyTask implements Runnable {
    private final zzl property;
    private final o000Oo0 service;

    GetConditionalPropertyTask(o000Oo0 service, zzl conditionalUserProperty) {
        this.service = service;
        property = conditionalUserProperty;
    }

    @Override
    public final void run() {
        this.service.OooO00o.Oooooo0();
        this.service.OooO00o.Oooo0o0(property);
    }
}
