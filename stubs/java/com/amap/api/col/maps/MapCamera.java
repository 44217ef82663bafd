package com.amap.api.col.maps;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * Stand-in for the AMap 2D SDK's camera state (engine): scale, centre and centre pixel. Its map
 * point is plain degrees (x longitude, y latitude); no tile projection is done here.
 */
final class MapCamera {
    float scale = 1f;
    PointF center;
    Point centerPoint;

    static PointF toMapPoint(GeoPoint point) {
        return new PointF(point.lonE6 / 1E6f, point.latE6 / 1E6f);
    }
}
