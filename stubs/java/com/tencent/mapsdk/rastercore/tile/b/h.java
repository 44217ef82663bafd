package com.tencent.mapsdk.rastercore.tile.b;

/**
 * Plain stand-in for the raster map SDK's tile download queue (obfuscated names as the callers
 * write them; the SDK is not served): nothing is downloaded, so there is nothing to stop.
 */
public class h {

    public static void a() {
    }
}
