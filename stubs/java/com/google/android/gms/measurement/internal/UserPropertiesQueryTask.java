package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The client's user-properties query (MeasurementServiceConnection.getUserProperties). */
final class UserPropertiesQueryTask extends ServiceQueryTask {
    private final String origin;
    private final String name;
    private final boolean includeInternal;
    private final AppMetadataParcel metadata;

    UserPropertiesQueryTask(MeasurementServiceConnection connection, AtomicReference reference, String appId, String origin, String name, boolean includeInternal, AppMetadataParcel metadata) {
        super(connection, reference, appId, "Failed to get user properties");
        this.origin = origin;
        this.name = name;
        this.includeInternal = includeInternal;
        this.metadata = metadata;
    }

    @Override
    final List query(IMeasurementService service) throws RemoteException {
        return service.getUserProperties(origin, name, includeInternal, metadata);
    }
}
