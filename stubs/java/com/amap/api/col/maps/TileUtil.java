package com.amap.api.col.maps;

/**
 * Stand-in for the AMap 2D SDK's tile helper: whether a tile lies inside the 2^z by 2^z grid of
 * its zoom level.
 */
final class TileUtil {
    static boolean inBounds(int x, int y, int z) {
        if (z < 0 || z > 30) {
            return false;
        }
        int n = 1 << z;
        return x >= 0 && y >= 0 && x < n && y < n;
    }
}
