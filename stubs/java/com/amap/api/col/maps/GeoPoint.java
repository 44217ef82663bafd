package com.amap.api.col.maps;

/**
 * Stand-in for the AMap 2D SDK's GeoPoint model: a position in micro-degrees.
 */
final class GeoPoint {
    final int latE6;
    final int lonE6;

    GeoPoint(int latE6, int lonE6) {
        this.latE6 = latE6;
        this.lonE6 = lonE6;
    }
}
