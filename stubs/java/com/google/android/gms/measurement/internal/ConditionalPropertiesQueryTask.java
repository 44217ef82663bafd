package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The client's conditional-properties query (MeasurementServiceConnection.getConditionalProperties),
 * written like UserPropertiesQueryTask: the answer, or an empty list, goes into the reference and
 * wakes the caller waiting on it.
 */
final class ConditionalPropertiesQueryTask implements Runnable {
    private final MeasurementServiceConnection connection;
    private final AtomicReference reference;
    private final String appId;
    private final String name;
    private final String origin;
    private final AppMetadataParcel metadata;

    ConditionalPropertiesQueryTask(MeasurementServiceConnection connection, AtomicReference reference, String appId, String name, String origin, AppMetadataParcel metadata) {
        this.connection = connection;
        this.reference = reference;
        this.appId = appId;
        this.name = name;
        this.origin = origin;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        synchronized (reference) {
            try {
                IMeasurementService service = connection.service;
                if (service == null) {
                    connection.getLogger().error().logWithValue("Failed to get conditional properties", appId);
                    reference.set(Collections.emptyList());
                    return;
                }
                reference.set(service.getConditionalProperties(name, origin, metadata));
                connection.resetInactivityTimer();
            } catch (RemoteException e) {
                connection.getLogger().error().logWithValue("Failed to get conditional properties", e);
                reference.set(Collections.emptyList());
            } finally {
                reference.notify();
            }
        }
    }
}
