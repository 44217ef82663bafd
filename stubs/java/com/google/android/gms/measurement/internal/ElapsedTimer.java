package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.util.Clock;

/** Stand-in for the analytics SDK's elapsed timer: keeps when it was last started. */
final class ElapsedTimer {
    private final Clock clock;
    long startTime;

    ElapsedTimer(Clock clock) {
        this.clock = clock;
    }

    final void start() {
        startTime = clock.elapsedRealtime();
    }
}
