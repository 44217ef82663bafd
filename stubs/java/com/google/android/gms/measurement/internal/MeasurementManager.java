package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK's screen tracker as ScreenViewTask and ServiceResetTask use it:
 * the active screen, the screens whose exposure was recorded, and the runtime's recorder and client.
 */
final class MeasurementManager {
    private final MeasurementRuntime runtime;
    ConditionalPropertyRecord activeScreen;
    final List<ConditionalPropertyRecord> exposures = new ArrayList<>();

    MeasurementManager(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    final void recordScreenExposure(ConditionalPropertyRecord screen) {
        exposures.add(screen);
    }

    // Puts the screen as ScreenViewTask puts the previous one ("_pn", "_pc", "_pi"), under "_s".
    static void putScreenParams(ConditionalPropertyRecord screen, Bundle bundle, boolean overwrite) {
        if (overwrite || !bundle.containsKey("_si")) {
            bundle.putString("_sn", screen.screenName);
            bundle.putString("_sc", screen.screenClass);
            bundle.putLong("_si", screen.screenId);
        }
    }

    final MeasurementRuntime.EventRecorder getEventRecorder() {
        return runtime.eventRecorder;
    }

    final MeasurementServiceConnection getServiceConnection() {
        return runtime.serviceConnection;
    }
}
