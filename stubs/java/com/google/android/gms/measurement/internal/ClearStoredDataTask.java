package com.google.android.gms.measurement.internal;

/**
 * The client's clear task (MeasurementServiceConnection.clearStoredData): drops the entries the
 * local store still holds for the service.
 */
final class ClearStoredDataTask implements Runnable {
    private final MeasurementServiceConnection connection;

    ClearStoredDataTask(MeasurementServiceConnection connection, AppMetadataParcel metadata) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        connection.getLocalStore().clear();
        connection.resetInactivityTimer();
    }
}
