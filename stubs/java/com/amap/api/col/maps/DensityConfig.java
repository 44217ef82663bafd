package com.amap.api.col.maps;

/**
 * Stand-in for the AMap 2D SDK's screen and map config: density factor, map type and screen size,
 * set by whoever hosts the map.
 */
final class DensityConfig {
    static float density = 1f;
    static int mapType = 0;
    static int screenWidth = 0;
    static int screenHeight = 0;
}
