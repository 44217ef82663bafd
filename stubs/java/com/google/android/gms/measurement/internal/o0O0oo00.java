package com.google.android.gms.measurement.internal;

/** Stand-in for the analytics SDK's upload packet (obfuscated name as o0O0o000 uses it); no contents are read. */
final class o0O0oo00 {
}
