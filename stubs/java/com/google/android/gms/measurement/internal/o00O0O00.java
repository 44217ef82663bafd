package com.google.android.gms.measurement.internal;

/** Stand-in for the analytics SDK's queued measurement task (obfuscated name as ProcessTaskRunnable takes it); nothing is read from it. */
final class o00O0O00 {
}
