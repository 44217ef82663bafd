package com.google.android.gms.measurement.internal;

/** Stand-in for the analytics SDK's switch owner (obfuscated name as o0OO00O uses it): OooO00o is the switch, which nothing here reads. */
final class o0Oo0oo {
    final Switch OooO00o = new Switch();

    /** One on/off switch. */
    static final class Switch {

        final void ooOO(boolean on) {
        }
    }
}
