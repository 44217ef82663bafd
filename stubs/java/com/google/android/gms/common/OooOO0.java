package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for the SDK's signature check (obfuscated name as the measurement files call it); hands
 * on to play-services-basement's GoogleSignatureVerifier.
 */
public final class OooOO0 {
    private final Context context;

    private OooOO0(Context context) {
        this.context = context;
    }

    public static OooOO0 OooO00o(Context context) {
        return new OooOO0(context);
    }

    public final boolean OooO0OO(int uid) {
        return GoogleSignatureVerifier.getInstance(context).isUidGoogleSigned(uid);
    }
}
