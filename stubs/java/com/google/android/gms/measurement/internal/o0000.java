package com.google.android.gms.measurement.internal;

/** Stand-in for the analytics SDK's referrer receiver context (obfuscated name as the referrer tasks take it); nothing is read from it. */
final class o0000 {
}
