/*
 * Switches a MeasurementManager's active screen from previousScreen to currentScreen. It can first
 * record exposure for the manager's current active screen, logs a screen-view event through the
 * event recorder when the two screens differ, then makes currentScreen active and passes it to the
 * service connection's sendScreenState.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

final class ScreenViewTask implements Runnable {
    private final ConditionalPropertyRecord previousScreen;
    private final ConditionalPropertyRecord currentScreen;
    private final boolean updatePrevious;
    private final MeasurementManager measurement;

    ScreenViewTask(MeasurementManager manager, boolean updatePrevious, ConditionalPropertyRecord previousScreen, ConditionalPropertyRecord currentScreen) {
        this.measurement = manager;
        this.updatePrevious = updatePrevious;
        this.previousScreen = previousScreen;
        this.currentScreen = currentScreen;
    }

    @Override
    public final void run() {
        if (this.updatePrevious) {
            ConditionalPropertyRecord localBest = this.measurement.activeScreen;
            if (localBest != null) {
                this.measurement.recordScreenExposure(localBest);
            }
        }
        // True when there is no previous screen or when the id, class or name differs; matching
        // id, class and name yield false and no event.
        boolean samePage = this.previousScreen == null || this.previousScreen.screenId != this.currentScreen.screenId || !MeasurementUtils.safeEquals(this.previousScreen.screenClass, this.currentScreen.screenClass) || !MeasurementUtils.safeEquals(this.previousScreen.screenName, this.currentScreen.screenName);
        if (samePage) {
            Bundle bundle = new Bundle();
            MeasurementManager.putScreenParams(this.currentScreen, bundle, true);
            // Previous-screen values are added only when a previous screen exists; its name is
            // added only if non-null, but its class is put even when null.
            if (this.previousScreen != null) {
                if (this.previousScreen.screenName != null) {
                    bundle.putString("_pn", this.previousScreen.screenName);
                }
                bundle.putString("_pc", this.previousScreen.screenClass);
                bundle.putLong("_pi", this.previousScreen.screenId);
            }
            this.measurement.getEventRecorder().recordEvent("auto", "_vs", bundle);
        }
        // The active screen and the service state are updated even when no event was logged.
        this.measurement.activeScreen = this.currentScreen;
        this.measurement.getServiceConnection().sendScreenState(this.currentScreen);
    }
}
