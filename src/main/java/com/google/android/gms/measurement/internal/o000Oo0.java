/*
 * Serves measurement-service calls. Each public entry point first checks that the supplied package
 * name belongs to the binder caller. It then either queues a Runnable on the worker from
 * OooO00o.OooO0Oo(), or submits a Callable there and blocks on its Future. OoooooO does the caller
 * check: it caches a privileged-caller verdict in OooO0O0 and binds the first verified package
 * name to OooO0OO, so one instance accepts a single package for its lifetime. Write paths hand
 * their arguments to small task classes that call back into OooO00o. Read paths turn the returned
 * rows into zzfh or zzl lists, and log and swallow worker failures.
 */
package com.google.android.gms.measurement.internal;

import android.os.Binder;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class o000Oo0 extends OooOO0O {
    /**
     * Cached privileged-caller verdict. It is null until the first OoooooO call with trustedCheck
     * true, and fixed for this instance after that.
     */
    private Boolean OooO0O0;
    /**
     * Shared owner handed to every task class; the tasks call their target methods on it.
     */
    final oo0OOoo OooO00o;
    /**
     * Package name bound by the first successful uid-ownership check; it stays null until then.
     */
    private String OooO0OO;

    public o000Oo0(oo0OOoo appContext) {
        this(appContext, null);
    }

    /**
     * OooO0OO starts null, so the first verified call decides which package this instance serves.
     */
    private o000Oo0(oo0OOoo appContext, String callingPackage) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(appContext);
        this.OooO00o = appContext;
        this.OooO0OO = null;
    }

    /**
     * Checks appInfo.OooO0O0 without the privileged shortcut, then passes appInfo.OooO0OO and
     * appInfo.OooOOoo to OooO00o.Oooo().ooOO.
     */
    private final void Oooooo(zzh appInfo, boolean query) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(appInfo);
        OoooooO(appInfo.OooO0O0, false);
        OooO00o.Oooo().ooOO(appInfo.OooO0OO, appInfo.OooOOoo);
    }

    // Rejects callers whose package name does not belong to the calling uid; trusted Google callers may skip the check.
    private final void OoooooO(String packageName, boolean trustedCheck) {
        // A null or empty name is logged and rejected before any uid lookup.
        if (TextUtils.isEmpty(packageName)) {
            OooO00o.OooO0O0().OooOooo().OooO00o("Measurement Service called without app package");
            throw new SecurityException("Measurement Service called without app package");
        }
        try {
            // With trustedCheck false the cached verdict is neither computed nor read, so the
            // caller must pass the ownership test below.
            if (trustedCheck) {
                if (OooO0O0 == null) {
                    // True if the bound package equals the Play services package name, or if the
                    // calling uid passes either Play services uid test. It is computed once and
                    // then reused.
                    OooO0O0 = "com.google.android.gms".equals(OooO0OO) || com.google.android.gms.common.util.UidVerifier.isGooglePlayServicesUid(OooO00o.getContext(), Binder.getCallingUid()) || com.google.android.gms.common.GoogleSignatureVerifier.getInstance(OooO00o.getContext()).isUidGoogleSigned(Binder.getCallingUid());
                }

                if (OooO0O0) {
                    return;
                }
            }
            // Only an unbound instance records a package, and only when the calling uid owns it.
            // For example, a first call with "a.b" from its owner binds "a.b"; a later call with
            // "c.d" then fails the equality test and throws.
            if (OooO0OO == null) {
                if (com.google.android.gms.common.util.UidVerifier.uidHasPackageName(OooO00o.getContext(), Binder.getCallingUid(), packageName)) {
                    OooO0OO = packageName;
                }
            }
            // If binding failed, OooO0OO is still null and equals returns false, so that call is
            // rejected too.
            if (!packageName.equals(OooO0OO)) {
                throw new SecurityException(String.format("Unknown calling package name '%s'.", packageName));
            }
        } catch (SecurityException sec) {
            OooO00o.OooO0O0().OooOooo().OooO0Oo("Measurement Service called with invalid calling package. appId",
                    o000oOoO.OooOoo(packageName));
            throw sec;
        }
    }

    // Runs the task directly when already on the worker thread (if enabled), otherwise queues it there.
    private final void Ooooooo(Runnable runnable) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(runnable);
        // Otherwise OooOoo0 queues the task and the entry point returns without waiting for it.
        if (OooO.OoooOOo.OooO00o().booleanValue() && OooO00o.OooO0Oo().Oooo000()) {
            runnable.run();
            return;
        }
        OooO00o.OooO0Oo().OooOoo0(runnable);
    }

    // Renames referrer-sourced "_cmp" events to "_cmpx" when filtering applies to the app.
    final zzad OooO0oo(zzad event, zzh appInfo) {
        // Only "_cmp" events with a non-empty parameter set are filtered. Their "_cis" must be
        // "referrer broadcast" or "referrer API", and OooO00o.OoooO00().OooOoo must return true
        // for the app.
        boolean filtered = false;
        if ("_cmp".equals(event.OooO0O0) && event.OooO0OO != null && event.OooO0OO.size() != 0) {
            String source = event.OooO0OO.OooOo00("_cis");
            if (!TextUtils.isEmpty(source) && ("referrer broadcast".equals(source) || "referrer API".equals(source)) && OooO00o.OoooO00().OooOoo(appInfo.OooO0O0)) {
                filtered = true;
            }
        }

        if (filtered) {
            OooO00o.OooO0O0().Oooo0OO().OooO0Oo("Event has been filtered ", event.toString());
            // The replacement keeps the parameters and the other two fields. For example, "_cmp"
            // with _cis "referrer API" becomes "_cmpx". Unfiltered events come back as the same
            // instance.
            return new zzad("_cmpx", event.OooO0OO, event.OooO0Oo, event.OooO0o0);
        } else {
            return event;
        }
    }
    @Override
    public final void OooOO0(zzfh userAttribute, zzh appInfo) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(userAttribute);
        Oooooo(appInfo, false);
        // A null OooOOOo() routes to o00O000o, which calls OooO00o.OooOoo; any other value routes
        // to o00O00, which calls OooO00o.OooOo0O.
        if (userAttribute.OooOOOo() == null) {
            Ooooooo(new o00O000o(this, userAttribute, appInfo));
        } else {
            Ooooooo(new o00O00(this, userAttribute, appInfo));
        }
    }
    @Override
    public final void OooOo0O(zzl condition, zzh appInfo) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(condition);
        com.google.android.gms.common.internal.Preconditions.checkNotNull(condition.OooO0Oo);
        Oooooo(appInfo, false);
        zzl conditionCopy = new zzl(condition);
        // The new zzl takes its OooO0O0 from the verified appInfo, whatever the incoming condition
        // held.
        conditionCopy.OooO0O0 = appInfo.OooO0O0;
        if (condition.OooO0Oo.OooOOOo() == null) {
            Ooooooo(new ClearConditionalPropertyTask(this, conditionCopy, appInfo));
        } else {
            Ooooooo(new SetConditionalPropertyTask(this, conditionCopy, appInfo));
        }
    }
    @Override
    public final void OooooO0(zzl condition) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(condition);
        com.google.android.gms.common.internal.Preconditions.checkNotNull(condition.OooO0Oo);
        // With no zzh here, the package stored in the condition itself is checked, and the
        // privileged shortcut is allowed.
        OoooooO(condition.OooO0O0, true);
        zzl conditionCopy = new zzl(condition);
        if (condition.OooO0Oo.OooOOOo() == null) {
            Ooooooo(new DeleteConditionalPropertyTask(this, conditionCopy));
        } else {
            Ooooooo(new GetConditionalPropertyTask(this, conditionCopy));
        }
    }
    @Override
    public final void OoooOO0(zzad event, String packageName, String msgId) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(event);
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(packageName);
        OoooooO(packageName, true);
        Ooooooo(new o00oOoo(this, event, packageName));
    }
    @Override
    public final List<zzfh> OoooOoO(String field, String otherField, boolean includeAuto, zzh appInfo) {
        Oooooo(appInfo, false);
        // Blocks the binder thread on get() until the worker has run the query.
        Future rawValues = OooO00o.OooO0Oo().OooOo(new GetUserPropertiesCallable(this, appInfo, field, otherField));

        try {
            List atts = (List) rawValues.get();
            List<zzfh> values = new ArrayList<>(atts.size());
            Iterator it = atts.iterator();
            while (it.hasNext()) {
                o0OO000o attribute = (o0OO000o) it.next();
                // Rows whose OooO0OO satisfies oo0oO0.OoooO are dropped unless includeAuto is
                // true. With includeAuto false and three rows of which one matches, two zzfh come
                // back.
                if (includeAuto || !oo0oO0.OoooO(attribute.OooO0OO)) {
                    values.add(new zzfh(attribute));
                }
            }
            return values;

        } catch (InterruptedException | ExecutionException e) {
            OooO00o.OooO0O0().OooOooo().OooO0OO("Failed to get user attributes. appId", o000oOoO.OooOoo(appInfo.OooO0O0), e);
            return Collections.emptyList();
        }

    }
    @Override
    public final List<zzfh> OooOOo0(String packageName, String origin, String msgId, boolean includeAuto) {
        // Same conversion as above, but the package is checked directly with the privileged
        // shortcut, and no zzh is needed.
        OoooooO(packageName, true);
        Future rawValues = OooO00o.OooO0Oo().OooOo(new GetUserPropertiesNoAppCallable(this, packageName, origin, msgId));

        try {
            List atts = (List) rawValues.get();
            List<zzfh> values = new ArrayList<>(atts.size());
            Iterator it = atts.iterator();
            while (it.hasNext()) {
                o0OO000o attribute = (o0OO000o) it.next();
                if (includeAuto || !oo0oO0.OoooO(attribute.OooO0OO)) {
                    values.add(new zzfh(attribute));
                }
            }
            return values;
        } catch (InterruptedException | ExecutionException e) {
            OooO00o.OooO0O0().OooOooo().OooO0OO("Failed to get user attributes. appId", o000oOoO.OooOoo(packageName), e);
            return Collections.emptyList();
        }

    }
    @Override
    public final List<zzfh> OooOoO(zzh appInfo, boolean includeAuto) {
        Oooooo(appInfo, false);
        Future rawValues = OooO00o.OooO0Oo().OooOo(new o00O00O(this, appInfo));

        try {
            List atts = (List) rawValues.get();
            List<zzfh> values = new ArrayList<>(atts.size());
            Iterator it = atts.iterator();
            while (it.hasNext()) {
                o0OO000o attribute = (o0OO000o) it.next();
                if (includeAuto || !oo0oO0.OoooO(attribute.OooO0OO)) {
                    values.add(new zzfh(attribute));
                }
            }
            return values;
        } catch (InterruptedException | ExecutionException e) {
            OooO00o.OooO0O0().OooOooo().OooO0OO("Failed to get user attributes. appId", o000oOoO.OooOoo(appInfo.OooO0O0), e);
            // Here a failure yields null rather than an empty list, so callers must handle null.
            return null;
        }

    }
    @Override
    public final List<zzl> OoooOoo(String field, String msg, zzh appInfo) {
        Oooooo(appInfo, false);
        // The worker's result is returned as-is under an unchecked cast, with no filtering.
        Future rawValues = OooO00o.OooO0Oo().OooOo(new QueryAppMetadataCallable(this, appInfo, field, msg));

        try {
            List atts = (List) rawValues.get();
            return atts;
        } catch (InterruptedException | ExecutionException e) {
            OooO00o.OooO0O0().OooOooo().OooO0Oo("Failed to get conditional user properties", e);
            return Collections.emptyList();
        }

    }
    @Override
    public final List<zzl> OooooOO(String packageName, String msg, String msgId) {
        OoooooO(packageName, true);
        Future rawValues = OooO00o.OooO0Oo().OooOo(new o00(this, packageName, msg, msgId));

        try {
            List atts = (List) rawValues.get();
            return atts;
        } catch (InterruptedException | ExecutionException e) {
            OooO00o.OooO0O0().OooOooo().OooO0Oo("Failed to get conditional user properties", e);
            return Collections.emptyList();
        }

    }
    @Override
    public final String OooOO0o(zzh appInfo) {
        Oooooo(appInfo, false);
        // Runs on the calling thread after the check; no task is queued.
        return OooO00o.OoooO0(appInfo);
    }
    @Override
    public final void OooOo00(zzh appInfo) {
        // Checks the package without going through Oooooo, so Oooo().ooOO is not called for this
        // entry point.
        OoooooO(appInfo.OooO0O0, false);
        Ooooooo(new o00O0000(this, appInfo));
    }
    @Override
    public final void OooOoOO(zzh appInfo) {
        Oooooo(appInfo, false);
        Ooooooo(new ResetDataTask(this, appInfo));
    }
    @Override
    public final void OooOooO(long timestamp, String origin, String value, String key) {
        // Arguments are reordered for the task constructor, which takes value, key, origin and
        // timestamp.
        Ooooooo(new o00O00OO(this, value, key, origin, timestamp));
    }
    @Override
    public final void Oooo00o(zzh appInfo) {
        Oooooo(appInfo, false);
        Ooooooo(new o000O00(this, appInfo));
    }
    @Override
    public final void OoooOOo(zzad event, zzh appInfo) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(event);
        Oooooo(appInfo, false);
        Ooooooo(new o0O0ooO(this, event, appInfo));
    }
    @Override
    public final byte[] Ooooo00(zzad event, String msg) {
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(msg);
        com.google.android.gms.common.internal.Preconditions.checkNotNull(event);
        OoooooO(msg, true);
        OooO00o.OooO0O0().Oooo0o0().OooO0Oo("Log and bundle. event", OooO00o.Oooo0oo().OooOo(event.OooO0O0));
        // Both clock readings are divided by 1,000,000 in the same way. Readings of 3,000,000 and
        // 45,000,000 therefore log a duration of 42.
        long currentNanos = OooO00o.OooO0o0().OooO0OO() / 1000000L;

        Future bundle = OooO00o.OooO0Oo().OooOoOO(new o00O000(this, event, msg));
        try {
            byte[] record = (byte[]) bundle.get();
            // A null payload becomes an empty array, so the size log has a length and the caller
            // gets a non-null result. Only a thrown failure yields null.
            if (record == null) {
                OooO00o.OooO0O0().OooOooo().OooO0Oo("Log and bundle returned null. appId", o000oOoO.OooOoo(msg));
                record = new byte[0];
            }
            long timeTaken = OooO00o.OooO0o0().OooO0OO() / 1000000L;
            OooO00o.OooO0O0().Oooo0o0().OooO0O0("Log and bundle processed. event, size, time_ms", OooO00o.Oooo0oo().OooOo(event.OooO0O0), record.length, timeTaken - currentNanos);
            return record;
        } catch (InterruptedException | ExecutionException e) {
            OooO00o.OooO0O0().OooOooo().OooO0O0("Failed to log and bundle. appId, event, error", o000oOoO.OooOoo(msg), OooO00o.Oooo0oo().OooOo(event.OooO0O0), e);
            return null;
        }

    }

}
