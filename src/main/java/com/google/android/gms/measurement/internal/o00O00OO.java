/*
 * Task queued by o000Oo0.OooOooO. It passes an oo0O built from origin, value and timestamp, under
 * the key, to OooO00o.o0OoOo0().OooOo0o().Oooo0o0. When the value is null it passes null for that
 * key and builds no oo0O.
 */
package com.google.android.gms.measurement.internal;

final class o00O00OO implements Runnable {
    private final o000Oo0 OooO0o;
    private final String OooO0O0;
    private final String OooO0OO;
    private final String OooO0Oo;
    private final long OooO0o0;

    o00O00OO(o000Oo0 service, String value, String key, String origin, long timestamp) {
        this.OooO0o = service;
        this.OooO0O0 = value;
        this.OooO0OO = key;
        this.OooO0Oo = origin;
        this.OooO0o0 = timestamp;
    }

    @Override
    public final void run() {
        String value = OooO0O0;
        if (value == null) {
            OooO0o.OooO00o.o0OoOo0().OooOo0o().Oooo0o0(OooO0OO, null);
        } else {
            oo0O prop = new oo0O(OooO0Oo, value, OooO0o0);
            OooO0o.OooO00o.o0OoOo0().OooOo0o().Oooo0o0(OooO0OO, prop);
        }
    }
}
