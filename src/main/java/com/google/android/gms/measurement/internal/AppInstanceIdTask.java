/*
 * Asks the connected measurement service for the app instance id and returns it through an
 * AtomicReference that also serves as a monitor; MeasurementServiceConnection.queueOrRun runs it
 * at once or queues it. run holds the reference's lock for the whole call and calls notify in
 * finally, so a thread waiting on that same object wakes on success, on a missing binder, and on a
 * RemoteException alike. A non-null id is also written to the event recorder and the persisted
 * config. Only a successful remote call restarts the connection's inactivity timer.
 */
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

final class AppInstanceIdTask implements Runnable {
    private final AppMetadataParcel requestInfo;
    private final AtomicReference appInstanceIdRef;
    private final MeasurementServiceConnection service;

    AppInstanceIdTask(MeasurementServiceConnection service, AtomicReference appInstanceIdRef, AppMetadataParcel requestInfo) {
        this.service = service;
        this.appInstanceIdRef = appInstanceIdRef;
        this.requestInfo = requestInfo;
    }

    @Override
    public final void run() {
        AtomicReference atomicReference = this.appInstanceIdRef;
        synchronized (atomicReference) {
            try {
                IMeasurementService iMeasurementService = this.service.service;
                if (iMeasurementService == null) {
                    this.service.getLogger().error().log("Failed to get app instance id");
                    return;
                }
                this.appInstanceIdRef.set(iMeasurementService.fetchAppInstanceId(this.requestInfo));
                String appInstanceId = (String)this.appInstanceIdRef.get();
                if (appInstanceId != null) {
                    this.service.getEventRecorder().setAppInstanceId(appInstanceId);
                    this.service.getPersistedConfig().appInstanceId.set(appInstanceId);
                }
                this.service.resetInactivityTimer();
            } catch (RemoteException remoteException) {
                this.service.getLogger().error().logWithValue("Failed to get app instance id", remoteException);
                return;
            } finally {
                this.appInstanceIdRef.notify();
            }
            return;
        }
    }
}
