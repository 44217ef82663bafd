package com.google.android.gms.measurement.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Stand-in for the analytics SDK's conditional user property parcel (obfuscated name as the
 * measurement files use it): the app's package and the property it sets.
 */
public class zzl extends AbstractSafeParcelable {
    public String OooO0O0;
    public zzfh OooO0Oo;

    public zzl(String packageName, zzfh property) {
        this.OooO0O0 = packageName;
        this.OooO0Oo = property;
    }

    zzl(zzl other) {
        this(other.OooO0O0, other.OooO0Oo);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(OooO0O0);
        OooO0Oo.writeToParcel(parcel, flags);
    }
}
