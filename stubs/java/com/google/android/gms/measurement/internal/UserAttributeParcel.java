package com.google.android.gms.measurement.internal;

/** Stand-in for the analytics SDK's user attribute parcel under its client's name; the same parcel as zzfh. */
final class UserAttributeParcel extends zzfh {
    UserAttributeParcel(String name, Object value) {
        super(name, value);
    }
}
