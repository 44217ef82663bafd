package com.tencent.mapsdk.rastercore.tile;

import app.map.core.TencentMapController;

/**
 * Plain stand-in for the raster map SDK's tile manager (obfuscated name as the callers write it;
 * the SDK is not served): it manages no tiles.
 */
public class k {

    public k(TencentMapController controller) {
    }
}
