package com.google.android.gms.measurement.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK's install-referrer reporter (obfuscated name as
 * InstallReferrerReporterTask uses it): keeps the packages it was asked to report for.
 */
final class o00000O {
    final Owner OooO00o;
    final List<String> reported = new ArrayList<>();

    o00000O(Context context) {
        this.OooO00o = new Owner(context);
    }

    final synchronized void OooO0O0(String packageName) {
        reported.add(packageName);
    }

    /** The reporter's owner: its context and a check that it runs. */
    static final class Owner {
        private final Context context;

        Owner(Context context) {
            this.context = context;
        }

        final void OooOOo() {
            // Nothing to check: the stand-in always runs.
        }

        final Context getContext() {
            return context;
        }
    }
}
