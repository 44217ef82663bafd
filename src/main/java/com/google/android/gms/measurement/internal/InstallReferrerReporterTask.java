/*
 * Runnable that fetches the reporter from appMeasurement.Oooo00O(). If one is present, it calls
 * OooOOo on the reporter's OooO00o object, then calls OooO0O0 with that object's context package
 * name.
 */
package com.google.android.gms.measurement.internal;

final class InstallReferrerReporterTask implements Runnable {
    private final o000O000 appMeasurement;
    private final o000oOoO logger;

    InstallReferrerReporterTask(o0000 ctx, o000O000 appMeasurement, o000oOoO logger) {
        this.appMeasurement = appMeasurement;
        this.logger = logger;
    }

    @Override
    public final void run() {
        // A null reporter is logged through OooOooo, and the task returns without any further
        // calls.
        if (appMeasurement.Oooo00O() == null) {
            logger.OooOooo().OooO00o("Install Referrer Reporter is null");
            return;
        }
        o00000O installReferrerReporter = appMeasurement.Oooo00O();
        installReferrerReporter.OooO00o.OooOOo();
        installReferrerReporter.OooO0O0(installReferrerReporter.OooO00o.getContext().getPackageName());
    }
}
