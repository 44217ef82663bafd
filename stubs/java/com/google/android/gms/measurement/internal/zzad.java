/*
 * Holds one event's name, parameters, origin and time, and writes them to a parcel as four plain
 * fields in that order.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Stand-in for the analytics SDK's event parcel (obfuscated name as the measurement files use it):
 * name, parameters, origin and time.
 */
public class zzad extends AbstractSafeParcelable {
    public final String OooO0O0;
    public final Params OooO0OO;
    public final String OooO0Oo;
    public final long OooO0o0;

    public zzad(String name, Params params, String origin, long time) {
        this.OooO0O0 = name;
        this.OooO0OO = params;
        this.OooO0Oo = origin;
        this.OooO0o0 = time;
    }

    @Override
    public String toString() {
        return "origin=" + OooO0Oo + ",name=" + OooO0O0 + ",params=" + OooO0OO.bundle;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(OooO0O0);
        parcel.writeBundle(OooO0OO.bundle);
        parcel.writeString(OooO0Oo);
        parcel.writeLong(OooO0o0);
    }

    /** The event's parameters. */
    public static final class Params {
        final Bundle bundle;

        public Params(Bundle bundle) {
            this.bundle = bundle;
        }

        public final int size() {
            return bundle.size();
        }

        final String OooOo00(String key) {
            return bundle.getString(key);
        }
    }
}
