package com.google.android.gms.measurement.internal;

import android.os.Bundle;

/** Stand-in for the analytics SDK's event parcel under its client's name; the same parcel as zzad. */
final class EventParcel extends zzad {
    EventParcel(String name, Bundle params, String origin, long time) {
        super(name, new Params(params), origin, time);
    }
}
