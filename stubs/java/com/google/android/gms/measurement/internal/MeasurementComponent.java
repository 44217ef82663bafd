package com.google.android.gms.measurement.internal;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's component base as MeasurementServiceConnection extends it: hands
 * out the runtime's parts. The client runs on its caller's thread here, so the thread and state
 * checks have nothing to check.
 */
abstract class MeasurementComponent {
    private final MeasurementRuntime runtime;

    MeasurementComponent(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    protected abstract boolean doInitialize();

    final void checkOnWorkerThread() {
    }

    final void checkThreadState() {
    }

    final void checkInitialized() {
    }

    final void checkConfigured() {
    }

    final MeasurementRuntime.Logger getLogger() {
        return runtime.logger;
    }

    final MeasurementRuntime.LocalStore getLocalStore() {
        return runtime.localStore;
    }

    final MeasurementRuntime getIdentityProvider() {
        return runtime;
    }

    final MeasurementRuntime.PersistedConfig getPersistedConfig() {
        return runtime.persistedConfig;
    }

    final MeasurementUtils getUtils() {
        return new MeasurementUtils(runtime.context);
    }

    final Config getConfig() {
        return new Config();
    }

    final Context getContext() {
        return runtime.context;
    }

    final MeasurementRuntime.EventRecorder getEventRecorder() {
        return runtime.eventRecorder;
    }

    /** The runtime's settings. */
    final class Config {
        final boolean isLocalOnly() {
            return runtime.localOnly;
        }
    }
}
