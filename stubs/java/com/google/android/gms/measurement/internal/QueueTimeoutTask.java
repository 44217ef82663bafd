package com.google.android.gms.measurement.internal;

/** Stand-in for the analytics SDK's queue timeout: warns that queued tasks still wait for the service. */
final class QueueTimeoutTask extends DelayedTask {
    private final MeasurementServiceConnection connection;

    QueueTimeoutTask(MeasurementServiceConnection connection, MeasurementRuntime runtime) {
        super(runtime);
        this.connection = connection;
    }

    @Override
    public final void run() {
        connection.getLogger().warn().log("Tasks have been queued for a long time");
    }
}
