/*
 * Runnable that starts processing on the owning MeasurementServiceImpl's service context and then
 * passes it the stored event and origin, in that order, on every run.
 */
package com.google.android.gms.measurement.internal;

final class EventDispatchTask implements Runnable {
    private final String origin;
    private final EventParcel event;
    private final MeasurementServiceImpl measurement;

    EventDispatchTask(MeasurementServiceImpl measurement, EventParcel event, String origin) {
        this.measurement = measurement;
        this.event = event;
        this.origin = origin;
    }

    @Override
    public final void run() {
        this.measurement.serviceContext.startProcessing();
        this.measurement.serviceContext.handleEvent(this.event, this.origin);
    }
}
