/*
 * Callable that calls Oooooo0 on the service's OooO00o object and then returns Ooooo00 from the
 * object given by OoooOO0. It passes the app info's OooO0O0 field with the stored key and origin.
 */
package com.google.android.gms.measurement.internal;

import java.util.concurrent.Callable;

final class QueryAppMetadataCallable implements Callable {
    private final String key;
    private final String origin;
    private final o000Oo0 service;
    private final zzh appInfo;

    QueryAppMetadataCallable(o000Oo0 service, zzh appInfo, String key, String origin) {
        this.service = service;
        this.appInfo = appInfo;
        this.key = key;
        this.origin = origin;
    }

    @Override
    public final Object call() {
        this.service.OooO00o.Oooooo0();
        return this.service.OooO00o.OoooOO0().Ooooo00(this.appInfo.OooO0O0, this.key, this.origin);
    }
}
