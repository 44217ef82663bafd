package com.google.android.gms.measurement.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's session timer (name as SessionTimerTask and o00O0OOO use it):
 * keeps when each named session started.
 */
final class OooO00o_2 {
    final Map<String, Long> started = new HashMap<>();

    final synchronized void OooOooO(String name, long time) {
        started.put(name, time);
    }

    final synchronized void Oooo000(long time) {
    }
}
