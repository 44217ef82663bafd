package com.google.android.gms.measurement.internal;

/** Stand-in for the analytics SDK's task owner (obfuscated name as o0O00OO takes it); nothing is read from it. */
final class o0OoO00O {
}
