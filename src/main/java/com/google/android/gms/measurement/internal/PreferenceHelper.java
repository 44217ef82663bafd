/*
 * Runnable that records an install campaign. It chooses a click timestamp, adds it and a "_cis"
 * source marker to the given bundle, and logs the bundle as the internal "_cmp" event under the
 * "auto" origin. It then writes a log line and finishes the pending result.
 */
package com.google.android.gms.measurement.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.AppMeasurement;

final class PreferenceHelper implements Runnable {
    private final o000O000 appMeasurement;
    private final long clickTime;
    private final Bundle params;
    private final BroadcastReceiver.PendingResult pendingResult;
    private final Context context;
    private final o000oOoO logger;

    PreferenceHelper(o0000 measurementContext, o000O000 appMeasurement, long clickTimestamp, Bundle bundle, Context applicationContext, o000oOoO logger, BroadcastReceiver.PendingResult pendingResult) {
        this.appMeasurement = appMeasurement;
        clickTime = clickTimestamp;
        params = bundle;
        context = applicationContext;
        this.logger = logger;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void run() {
        long storedTimestamp = appMeasurement.OooOoo().OooOO0.OooO00o();
        long timestamp = clickTime;
        // Keep the click timestamp before the stored timestamp when one is known.
        if (storedTimestamp > 0 && (timestamp >= storedTimestamp || timestamp <= 0)) {
            // Example: with a stored value of 1000 and a click of 1200 or 0, the result is 999.
            // With a stored value of 1000 and a click of 500, 500 is kept. With a stored value of
            // 0, the click is used unchanged.
            timestamp = storedTimestamp - 1;
        }
        // A non-positive result, such as a zero click with no stored value, leaves click_timestamp
        // out of the bundle.
        if (timestamp > 0) {
            this.params.putLong("click_timestamp", timestamp);
        }
        this.params.putString("_cis", "referrer broadcast");
        AppMeasurement.getInstance(this.context).logEventInternal("auto", "_cmp", this.params);
        this.logger.Oooo0o().OooO00o("Install campaign recorded");
        // The pending result may be null. When present, it is finished only after the event and
        // log line are written.
        if (this.pendingResult != null) {
            this.pendingResult.finish();
        }
    }
}
