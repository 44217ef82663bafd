package com.google.android.gms.measurement.internal;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the analytics SDK's delayed task: runs once on the main looper after the delay it
 * was last scheduled with, unless cancelled.
 */
abstract class DelayedTask implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());

    DelayedTask(MeasurementRuntime runtime) {
    }

    final void schedule(long delayMillis) {
        cancel();
        handler.postDelayed(this, delayMillis);
    }

    final void cancel() {
        handler.removeCallbacks(this);
    }
}
