/*
 * Runnable that calls Oooooo0 on the service's OooO00o object, then passes the stored conditional
 * property and app info, in that order, to that object's OooOo method.
 */
package com.google.android.gms.measurement.internal;

final class SetConditionalPropertyTask implements Runnable {
    private final zzh appInfo;
    private final zzl property;
    private final o000Oo0 service;

    SetConditionalPropertyTask(o000Oo0 service, zzl conditionalUserProperty, zzh appInfo) {
        this.service = service;
        property = conditionalUserProperty;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        this.service.OooO00o.Oooooo0();
        this.service.OooO00o.OooOo(property, appInfo);
    }
}
