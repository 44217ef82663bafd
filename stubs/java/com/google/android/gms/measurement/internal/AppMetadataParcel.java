package com.google.android.gms.measurement.internal;

/** Stand-in for the analytics SDK's app metadata under its client's name; the same parcel as zzh. */
final class AppMetadataParcel extends zzh {
    AppMetadataParcel(String packageName, String appId, String adId) {
        super(packageName, appId, adId);
    }
}
