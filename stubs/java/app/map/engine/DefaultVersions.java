package app.map.engine;

/**
 * Stand-in for the raster map SDK's bundled map-data versions (the SDK is not served): the
 * versions the map config starts from before a stored config replaces them.
 */
public class DefaultVersions {
    public static final int TENCENT_VERSION = 1;
    public static final int CLEAN_CACHE_VERSION = 0;
    public static final int SAT_VERSION = 1;
    public static final int WORLD_MAP_SCENE = 0;
    public static final int WORLD_MAP_VERSION = 0;
}
