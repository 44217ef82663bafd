package com.google.android.gms.common.util;

import android.content.Context;

/**
 * Stand-in for the SDK's uid check (obfuscated name as the measurement files call it); hands on to
 * play-services-basement's UidVerifier.
 */
public final class o00O0O {
    public static boolean OooO00o(Context context, int uid) {
        return UidVerifier.isGooglePlayServicesUid(context, uid);
    }
}
