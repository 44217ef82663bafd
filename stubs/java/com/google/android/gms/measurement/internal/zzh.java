package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the analytics SDK's app metadata parcel (obfuscated name as the measurement files
 * use it): the calling app's package, its app id and its ad id.
 */
public class zzh {
    public final String OooO0O0;
    public final String OooO0OO;
    public final String OooOOoo;

    public zzh(String packageName, String appId, String adId) {
        this.OooO0O0 = packageName;
        this.OooO0OO = appId;
        this.OooOOoo = adId;
    }
}
