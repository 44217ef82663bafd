/*
 * Runnable that passes the stored task to appMeasurement.OooOO0O and then calls
 * appMeasurement.OooO0o, strictly in that order, returning nothing.
 */
package com.google.android.gms.measurement.internal;

final class ProcessTaskRunnable implements Runnable {
    private final o000O000 appMeasurement;
    private final o00O0O00 task;

    ProcessTaskRunnable(o000O000 appMeasurement, o00O0O00 measurementTask) {
        this.appMeasurement = appMeasurement;
        this.task = measurementTask;
    }

    @Override
    public final void run() {
        this.appMeasurement.OooOO0O(this.task);
        this.appMeasurement.OooO0o();
    }
}
