package app.map.core;

import com.tencent.mapsdk.raster.model.LatLng;

import sdk.map.engine.base.MapModels.MapPoint;

/**
 * Stand-in for the raster map SDK's geo helper (the SDK is not served): Web-Mercator projection
 * and great-circle distance.
 */
public class GeoUtil {
    private static final double MERCATOR_RADIUS = 6378137.0;
    private static final double EARTH_RADIUS = 6371000.79;

    public static MapPoint toMapPoint(LatLng latLng) {
        double lat = Math.toRadians(latLng.getLatitude());
        return new MapPoint(MERCATOR_RADIUS * Math.toRadians(latLng.getLongitude()), MERCATOR_RADIUS * Math.log(Math.tan(Math.PI / 4 + lat / 2)));
    }

    static LatLng toLatLng(MapPoint point) {
        double lat = 2 * Math.atan(Math.exp(point.getY() / MERCATOR_RADIUS)) - Math.PI / 2;
        return new LatLng(Math.toDegrees(lat), Math.toDegrees(point.getX() / MERCATOR_RADIUS));
    }

    /**
     * Haversine distance in metres.
     */
    public static double distanceBetween(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }
}
