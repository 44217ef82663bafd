package map.engine.base.common;

/**
 * Plain stand-in for the raster map SDK's tile memory cache (the SDK is not served): the stand-in
 * tile layer has no tiles to cache.
 */
public class TileCache {

    public void init() {
    }
}
