package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

/**
 * The client's event task (MeasurementServiceConnection.sendEvent), written after the obfuscated
 * send tasks (o0O0000O, o0O0o): with the local store in use the stored entries go out in batches
 * (the event among them when it was stored), else the event goes straight to the service.
 */
final class SendEventTask implements Runnable {
    private final MeasurementServiceConnection connection;
    private final boolean useLocalStore;
    private final boolean stored;
    private final EventParcel event;
    private final AppMetadataParcel metadata;

    SendEventTask(MeasurementServiceConnection connection, boolean useLocalStore, boolean stored, EventParcel event, AppMetadataParcel metadata, String origin) {
        this.connection = connection;
        this.useLocalStore = useLocalStore;
        this.stored = stored;
        this.event = event;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        IMeasurementService service = connection.service;
        if (service == null) {
            connection.getLogger().error().log("Discarding data. Failed to send event to service");
            return;
        }
        if (useLocalStore) {
            connection.dispatchToService(service, stored ? null : event, metadata);
        } else {
            try {
                service.logEvent(event, metadata);
            } catch (RemoteException e) {
                connection.getLogger().error().logWithValue("Failed to send event to the service", e);
            }
        }
        connection.resetInactivityTimer();
    }
}
