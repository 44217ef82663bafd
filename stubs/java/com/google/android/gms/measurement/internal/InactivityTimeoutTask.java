package com.google.android.gms.measurement.internal;

/** Stand-in for the analytics SDK's inactivity timeout: tells the client it has been idle. */
final class InactivityTimeoutTask extends DelayedTask {
    private final MeasurementServiceConnection connection;

    InactivityTimeoutTask(MeasurementServiceConnection connection, MeasurementRuntime runtime) {
        super(runtime);
        this.connection = connection;
    }

    @Override
    public final void run() {
        connection.onInactivity();
    }
}
