package com.google.android.gms.measurement;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK's public entry AppMeasurement as the measurement files use it:
 * one per process, keeping the internal events logged through it.
 */
public class AppMeasurement {
    private static AppMeasurement instance;
    public final List<Bundle> events = new ArrayList<>();

    public static synchronized AppMeasurement getInstance(Context context) {
        if (instance == null) {
            instance = new AppMeasurement();
        }
        return instance;
    }

    // The event's origin and name travel in the bundle under "_o" and "_n".
    public synchronized void logEventInternal(String origin, String name, Bundle params) {
        Bundle event = new Bundle(params);
        event.putString("_o", origin);
        event.putString("_n", name);
        events.add(event);
    }

    /** A conditional user property, as the SDK's callers hand it in. */
    public static class ConditionalUserProperty {
    }
}
