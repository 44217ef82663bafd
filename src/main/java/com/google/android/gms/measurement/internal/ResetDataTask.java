/*
 * Runnable that calls Oooooo0 on the service's OooO00o object and then passes the stored app info
 * to that object's Oooo0 method.
 */
package com.google.android.gms.measurement.internal;

final class ResetDataTask implements Runnable {
    private final zzh appInfo;
    private final o000Oo0 service;

    ResetDataTask(o000Oo0 service, zzh appInfo) {
        this.service = service;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        this.service.OooO00o.Oooooo0();
        this.service.OooO00o.Oooo0(appInfo);
    }
}
