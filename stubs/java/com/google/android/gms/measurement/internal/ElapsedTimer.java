package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.util.Clock;

/** Stand-in for the analytics SDK's elapsed timer: nothing here reads when it was started. */
final class ElapsedTimer {
    ElapsedTimer(Clock clock) {
    }

    final void start() {
    }
}
