package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

/**
 * The client's conditional property task (MeasurementServiceConnection.setConditionalProperty),
 * written after its obfuscated twin o0O0o: sent with the stored entries, or on its own.
 */
final class SendConditionalPropertyTask implements Runnable {
    private final MeasurementServiceConnection connection;
    private final boolean sendPending;
    private final boolean stored;
    private final ConditionalPropertyParcel property;
    private final AppMetadataParcel metadata;

    SendConditionalPropertyTask(MeasurementServiceConnection connection, boolean sendPending, boolean stored, ConditionalPropertyParcel property, AppMetadataParcel metadata, ConditionalPropertyParcel originalProperty) {
        this.connection = connection;
        this.sendPending = sendPending;
        this.stored = stored;
        this.property = property;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        IMeasurementService service = connection.service;
        if (service == null) {
            connection.getLogger().error().log("Discarding data. Failed to send conditional user property to service");
            return;
        }
        if (sendPending) {
            connection.dispatchToService(service, stored ? null : property, metadata);
        } else {
            try {
                service.sendConditionalProperty(property, metadata);
            } catch (RemoteException e) {
                connection.getLogger().error().logWithValue("Failed to send conditional user property to the service", e);
            }
        }
        connection.resetInactivityTimer();
    }
}
