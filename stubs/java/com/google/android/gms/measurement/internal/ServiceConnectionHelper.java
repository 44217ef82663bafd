package com.google.android.gms.measurement.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.common.stats.ConnectionTracker;

/**
 * Stand-in for the analytics SDK's service connection under the name MeasurementServiceConnection
 * uses: binds Play services' measurement service or the app's own, at most one bind at a time, and
 * hands the bound service (a local OooOO0O binder) to the client.
 */
final class ServiceConnectionHelper implements ServiceConnection {
    private final MeasurementServiceConnection connection;
    private boolean connecting;

    ServiceConnectionHelper(MeasurementServiceConnection connection) {
        this.connection = connection;
    }

    final void connectRemote() {
        connectLocal(new Intent("com.google.android.gms.measurement.START").setPackage("com.google.android.gms"));
    }

    final void connectLocal(Intent intent) {
        if (connecting) {
            return;
        }
        Context context = connection.getContext();
        connecting = ConnectionTracker.getInstance().bindService(context, intent, this, Context.BIND_AUTO_CREATE);
    }

    final void release() {
        connecting = false;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        connecting = false;
        if (binder instanceof IMeasurementService) {
            connection.onServiceConnected((IMeasurementService) binder);
        } else {
            connection.getLogger().error().log("Got binder with a wrong descriptor");
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        connection.onServiceDisconnected(name);
    }
}
