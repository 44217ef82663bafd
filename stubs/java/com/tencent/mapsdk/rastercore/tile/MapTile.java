package com.tencent.mapsdk.rastercore.tile;

/**
 * Stand-in for the raster map SDK's MapTile (the SDK is not served): only the tile sources.
 */
public class MapTile {

    public enum MapSource {
        TENCENT, WORLD
    }
}
