package com.google.android.gms.measurement.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Stand-in for the analytics SDK's service connection as its obfuscated tasks use it: hands the
 * bound service (a local OooOO0O binder) to the client through o0O000O, and the loss through
 * o0O000o0.
 */
final class o0O000 implements ServiceConnection {
    final o00OOO0O OooO0OO;

    o0O000(o00OOO0O client) {
        this.OooO0OO = client;
    }

    static boolean access$3300(o0O000 helper, boolean connecting) {
        return connecting;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        if (binder instanceof OooOO0) {
            new o0O000O(this, (OooOO0) binder).run();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        new o0O000o0(this).run();
    }
}
