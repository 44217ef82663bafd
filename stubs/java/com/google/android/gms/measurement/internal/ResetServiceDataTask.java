package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

/**
 * The client's reset task (MeasurementServiceConnection.resetData): asks the service to reset the
 * app's data, which the service does through its own ResetDataTask.
 */
final class ResetServiceDataTask implements Runnable {
    private final MeasurementServiceConnection connection;
    private final AppMetadataParcel metadata;

    ResetServiceDataTask(MeasurementServiceConnection connection, AppMetadataParcel metadata) {
        this.connection = connection;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        IMeasurementService service = connection.service;
        if (service == null) {
            connection.getLogger().error().log("Failed to reset data on the service");
            return;
        }
        try {
            service.resetData(metadata);
            connection.resetInactivityTimer();
        } catch (RemoteException e) {
            connection.getLogger().error().logWithValue("Failed to reset data on the service", e);
        }
    }
}
