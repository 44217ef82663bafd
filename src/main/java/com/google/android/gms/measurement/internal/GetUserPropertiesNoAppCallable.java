/*
 * Callable that does the same lookup as GetUserPropertiesCallable but takes the app id as a plain
 * string. It calls Oooooo0 on the service's OooO00o object, then returns OoooO(appId, name,
 * origin) from the object given by OoooOO0.
 */
package com.google.android.gms.measurement.internal;

import java.util.concurrent.Callable;

final class GetUserPropertiesNoAppCallable implements Callable {
    private final String appId;
    private final String name;
    private final String origin;
    private final o000Oo0 service;

    GetUserPropertiesNoAppCallable(o000Oo0 service, String packageName, String name, String origin) {
        this.service = service;
        this.appId = packageName;
        this.name = name;
        this.origin = origin;
    }

    @Override
    public final Object call() {
        this.service.OooO00o.Oooooo0();
        return this.service.OooO00o.OoooOO0().OoooO(this.appId, this.name, this.origin);
    }
}
