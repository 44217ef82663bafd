package com.google.android.gms.measurement.internal;

/** Stand-in for the analytics SDK's conditional property parcel under its client's name; the same parcel as zzl. */
final class ConditionalPropertyParcel extends zzl {
    ConditionalPropertyParcel(String packageName, zzfh property) {
        super(packageName, property);
    }

    ConditionalPropertyParcel(ConditionalPropertyParcel other) {
        super(other);
    }
}
