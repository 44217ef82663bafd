package com.google.android.gms.measurement.internal;

import java.util.concurrent.Callable;

/**
 * Stand-in for the analytics SDK's conditional-property query without app metadata (obfuscated
 * name as the files use it), the twin of QueryAppMetadataCallable that takes a package name.
 */
final class o00 implements Callable {
    private final o000Oo0 OooO0O0;
    private final String OooO0OO;
    private final String OooO0Oo;
    private final String OooO0o0;

    o00(o000Oo0 service, String packageName, String name, String origin) {
        this.OooO0O0 = service;
        this.OooO0OO = packageName;
        this.OooO0Oo = name;
        this.OooO0o0 = origin;
    }

    @Override
    public final Object call() {
        OooO0O0.OooO00o.Oooooo0();
        return OooO0O0.OooO00o.OoooOO0().Ooooo00(OooO0OO, OooO0Oo, OooO0o0);
    }
}
