package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

/**
 * The client's screen task (MeasurementServiceConnection.sendScreenState): tells the service which
 * screen is active, or that none is (a null record).
 */
final class SendScreenTask implements Runnable {
    private final MeasurementServiceConnection connection;
    private final ConditionalPropertyRecord screen;

    SendScreenTask(MeasurementServiceConnection connection, ConditionalPropertyRecord screen) {
        this.connection = connection;
        this.screen = screen;
    }

    @Override
    public final void run() {
        IMeasurementService service = connection.service;
        if (service == null) {
            connection.getLogger().error().log("Failed to send current screen to service");
            return;
        }
        try {
            String packageName = connection.getContext().getPackageName();
            if (screen == null) {
                service.setCurrentScreen(0L, null, null, packageName);
            } else {
                service.setCurrentScreen(screen.screenId, screen.screenClass, screen.screenName, packageName);
            }
            connection.resetInactivityTimer();
        } catch (RemoteException e) {
            connection.getLogger().error().logWithValue("Failed to send current screen to the service", e);
        }
    }
}
