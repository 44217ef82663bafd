package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A query of the client's (UserPropertiesQueryTask, ConditionalPropertiesQueryTask), written after
 * the obfuscated twin o0O00000: the answer, or an empty list without a service or on failure, goes
 * into the reference and wakes the caller waiting on it.
 */
abstract class ServiceQueryTask implements Runnable {
    private final MeasurementServiceConnection connection;
    private final AtomicReference reference;
    private final String appId;
    private final String failure;

    ServiceQueryTask(MeasurementServiceConnection connection, AtomicReference reference, String appId, String failure) {
        this.connection = connection;
        this.reference = reference;
        this.appId = appId;
        this.failure = failure;
    }

    abstract List query(IMeasurementService service) throws RemoteException;

    @Override
    public final void run() {
        synchronized (reference) {
            try {
                IMeasurementService service = connection.service;
                if (service == null) {
                    connection.getLogger().error().logWithValue(failure, appId);
                    reference.set(Collections.emptyList());
                    return;
                }
                reference.set(query(service));
                connection.resetInactivityTimer();
            } catch (RemoteException e) {
                connection.getLogger().error().logWithValue(failure, e);
                reference.set(Collections.emptyList());
            } finally {
                reference.notify();
            }
        }
    }
}
