/*
 * Runnable that, when run, calls Oooooo0 on the service's OooO00o object and then passes the
 * stored conditional property together with the app info to that object's OooOooO method.
 */
package com.google.android.gms.measurement.internal;

final class ClearConditionalPropertyTask implements Runnable {
    private final zzh appInfo;
    private final zzl property;
    private final o000Oo0 service;

    ClearConditionalPropertyTask(o000Oo0 service, zzl conditionalUserProperty, zzh appInfo) {
        this.service = service;
        property = conditionalUserProperty;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        this.service.OooO00o.Oooooo0();
        this.service.OooO00o.OooOooO(property, appInfo);
    }
}
