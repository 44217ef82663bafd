package com.google.android.gms.measurement.internal;

import android.util.Log;

/**
 * Stand-in for the analytics SDK's logger (obfuscated name as the measurement files use it):
 * writes each message with its values to the Android log under the tag "FA". MeasurementRuntime's
 * Logger gives its levels the client's names (log, logWithValue).
 */
class o000oOoO {
    static Object OooOoo(String appId) {
        return appId;
    }

    final Level OooOooo() {
        return new Level(Log.ERROR);
    }

    final Level Oooo000() {
        return new Level(Log.WARN);
    }

    final Level Oooo0o() {
        return new Level(Log.INFO);
    }

    final Level Oooo0OO() {
        return new Level(Log.DEBUG);
    }

    final Level Oooo0o0() {
        return new Level(Log.VERBOSE);
    }

    /** One log level. */
    static final class Level {
        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        final void OooO00o(String message) {
            Log.println(priority, "FA", message);
        }

        final void log(String message) {
            OooO00o(message);
        }

        final void logWithValue(String message, Object value) {
            OooO0Oo(message, value);
        }

        final void OooO0Oo(String message, Object value) {
            OooO00o(message + ": " + value);
        }

        final void OooO0OO(String message, Object value, Object value2) {
            OooO00o(message + ": " + value + ", " + value2);
        }

        final void OooO0O0(String message, Object value, Object value2, Object value3) {
            OooO00o(message + ": " + value + ", " + value2 + ", " + value3);
        }
    }
}
