/*
 * Runnable that calls Oooooo0 on the service's OooO00o object, then passes only the stored
 * conditional property, with no app info, to Oooo0O0.
 */
package com.google.android.gms.measurement.internal;

final class DeleteConditionalPropertyTask implements Runnable {
    private final zzl property;
    private final o000Oo0 service;

    DeleteConditionalPropertyTask(o000Oo0 service, zzl conditionalUserProperty) {
        this.service = service;
        property = conditionalUserProperty;
    }

    @Override
    public final void run() {
        this.service.OooO00o.Oooooo0();
        this.service.OooO00o.Oooo0O0(property);
    }
}
