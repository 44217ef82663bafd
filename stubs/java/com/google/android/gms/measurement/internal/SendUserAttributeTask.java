package com.google.android.gms.measurement.internal;

/**
 * The client's user attribute task (MeasurementServiceConnection.sendUserProperty), written after
 * its obfuscated twin o0O0000O: the stored entries go out in batches, the attribute among them.
 */
final class SendUserAttributeTask implements Runnable {
    private final MeasurementServiceConnection connection;
    private final boolean stored;
    private final UserAttributeParcel attribute;
    private final AppMetadataParcel metadata;

    SendUserAttributeTask(MeasurementServiceConnection connection, boolean stored, UserAttributeParcel attribute, AppMetadataParcel metadata) {
        this.connection = connection;
        this.stored = stored;
        this.attribute = attribute;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        IMeasurementService service = connection.service;
        if (service == null) {
            connection.getLogger().error().log("Discarding data. Failed to set user attribute");
            return;
        }
        connection.dispatchToService(service, stored ? null : attribute, metadata);
        connection.resetInactivityTimer();
    }
}
