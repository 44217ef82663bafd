package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The client's user-properties query (MeasurementServiceConnection.getUserProperties), written
 * after its obfuscated twin o0O00000: the answer, or an empty list, goes into the reference and
 * wakes the caller waiting on it.
 */
final class UserPropertiesQueryTask implements Runnable {
    private final MeasurementServiceConnection connection;
    private final AtomicReference reference;
    private final String appId;
    private final String origin;
    private final String name;
    private final boolean includeInternal;
    private final AppMetadataParcel metadata;

    UserPropertiesQueryTask(MeasurementServiceConnection connection, AtomicReference reference, String appId, String origin, String name, boolean includeInternal, AppMetadataParcel metadata) {
        this.connection = connection;
        this.reference = reference;
        this.appId = appId;
        this.origin = origin;
        this.name = name;
        this.includeInternal = includeInternal;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        synchronized (reference) {
            try {
                IMeasurementService service = connection.service;
                if (service == null) {
                    connection.getLogger().error().logWithValue("Failed to get user properties", appId);
                    reference.set(Collections.emptyList());
                    return;
                }
                reference.set(service.getUserProperties(origin, name, includeInternal, metadata));
                connection.resetInactivityTimer();
            } catch (RemoteException e) {
                connection.getLogger().error().logWithValue("Failed to get user properties", e);
                reference.set(Collections.emptyList());
            } finally {
                reference.notify();
            }
        }
    }
}
