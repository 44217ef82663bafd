/*
 * Records exposure for the given screen record on the MeasurementManager, then clears the
 * manager's active screen and sends a null screen state through the service connection, in that
 * order.
 */
package com.google.android.gms.measurement.internal;

final class ServiceResetTask implements Runnable {
    private final ConditionalPropertyRecord screenInfo;
    private final MeasurementManager measurement;

    ServiceResetTask(MeasurementManager manager, ConditionalPropertyRecord screenInfo) {
        this.measurement = manager;
        this.screenInfo = screenInfo;
    }

    @Override
    public final void run() {
        this.measurement.recordScreenExposure(this.screenInfo);
        this.measurement.activeScreen = null;
        this.measurement.getServiceConnection().sendScreenState(null);
    }
}
