package com.google.android.gms.measurement.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK's runtime as the install-referrer tasks (InstallReferrerReporterTask,
 * the referrer receiver's task, ProcessTaskRunnable) use it: its referrer reporter, the stored
 * referrer click time, and the tasks it is handed.
 */
final class o000O000 {
    private final o00000O reporter;
    private final Prefs prefs = new Prefs();
    final List<o00O0O00> tasks = new ArrayList<>();

    o000O000(Context context) {
        this.reporter = new o00000O(context);
    }

    final o00000O Oooo00O() {
        return reporter;
    }

    final Prefs OooOoo() {
        return prefs;
    }

    final synchronized void OooOO0O(o00O0O00 task) {
        tasks.add(task);
    }

    final synchronized void OooO0o() {
    }

    /** The runtime's stored values. */
    static final class Prefs {
        final LongValue OooOO0 = new LongValue();
    }

    /** One stored long, 0 when unset. */
    static final class LongValue {
        long value;

        final long OooO00o() {
            return value;
        }
    }
}
