package com.google.android.gms.measurement.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Stand-in for the analytics SDK's user attribute parcel (obfuscated name as the measurement files
 * use it): a name and its value, null when the attribute is cleared.
 */
public class zzfh extends AbstractSafeParcelable {
    public final String OooO0OO;
    private final Object OooO0o0;

    public zzfh(String name, Object value) {
        this.OooO0OO = name;
        this.OooO0o0 = value;
    }

    zzfh(o0OO000o attribute) {
        this(attribute.OooO0OO, attribute.OooO0o0);
    }

    public final Object OooOOOo() {
        return OooO0o0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(OooO0OO);
        parcel.writeValue(OooO0o0);
    }
}
