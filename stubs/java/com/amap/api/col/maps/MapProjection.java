package com.amap.api.col.maps;

import android.graphics.Point;

/**
 * Stand-in for the AMap 2D SDK's projection (engine): converts between map points and screen
 * pixels.
 */
interface MapProjection {
    Point toScreenLocation(GeoPoint point, Point out);

    GeoPoint fromScreenLocation(int x, int y);
}
