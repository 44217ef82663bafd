package com.tencent.mapsdk.rastercore.tile.a;

import android.content.Context;

/**
 * Plain stand-in for the raster map SDK's tile disk cache (obfuscated names as the callers write
 * them; the SDK is not served): there are no tiles to cache, so opening and closing do nothing.
 */
public class b {
    private static final b INSTANCE = new b();

    public static b b() {
        return INSTANCE;
    }

    public void a(Context context) {
    }

    public void c() {
    }
}
