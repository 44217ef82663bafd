package com.amap.api.col.maps;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the AMap SDK's obfuscated encoder of a stored value: OooO0oo gives the value's
 * Base64 form (null for null), which is what the settings writer stores.
 */
final class oO00000 {
    static String OooO0oo(String value) {
        if (value == null) {
            return null;
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
