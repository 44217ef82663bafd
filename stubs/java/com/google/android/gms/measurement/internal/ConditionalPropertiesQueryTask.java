package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The client's conditional-properties query (MeasurementServiceConnection.getConditionalProperties). */
final class ConditionalPropertiesQueryTask extends ServiceQueryTask {
    private final String name;
    private final String origin;
    private final AppMetadataParcel metadata;

    ConditionalPropertiesQueryTask(MeasurementServiceConnection connection, AtomicReference reference, String appId, String name, String origin, AppMetadataParcel metadata) {
        super(connection, reference, appId, "Failed to get conditional properties");
        this.name = name;
        this.origin = origin;
        this.metadata = metadata;
    }

    @Override
    final List query(IMeasurementService service) throws RemoteException {
        return service.getConditionalProperties(name, origin, metadata);
    }
}
