package com.google.android.gms.common.internal;

/**
 * Stand-in for the analytics SDK's argument checks (obfuscated name as the measurement files call
 * it); hands on to play-services-basement's Preconditions.
 */
public final class o0OoOo0 {
    public static <T> T OooO(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static String OooO0o0(String string) {
        return Preconditions.checkNotEmpty(string);
    }
}
