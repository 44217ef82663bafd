/*
 * Callable that calls Oooooo0 on the service's OooO00o object and then returns the result of OoooO
 * on the object from OoooOO0. The lookup is keyed by the app info's OooO0O0 field plus the stored
 * name and origin.
 */
package com.google.android.gms.measurement.internal;

import java.util.concurrent.Callable;

final class GetUserPropertiesCallable implements Callable {
    private final String name;
    private final String origin;
    private final o000Oo0 service;
    private final zzh appInfo;

    GetUserPropertiesCallable(o000Oo0 service, zzh appInfo, String name, String origin) {
        this.service = service;
        this.appInfo = appInfo;
        this.name = name;
        this.origin = origin;
    }

    @Override
    public final Object call() {
        this.service.OooO00o.Oooooo0();
        return this.service.OooO00o.OoooOO0().OoooO(this.appInfo.OooO0O0, this.name, this.origin);
    }
}
