package com.google.android.gms.common;

import android.content.Context;

import com.google.android.gms.common.util.UidVerifier;

/**
 * Stand-in for the SDK's package-of-uid check (obfuscated name as the measurement files call it);
 * hands on to play-services-basement's UidVerifier.
 */
public final class OooO {
    public static boolean OooOO0O(Context context, int uid, String packageName) {
        return UidVerifier.uidHasPackageName(context, uid, packageName);
    }
}
