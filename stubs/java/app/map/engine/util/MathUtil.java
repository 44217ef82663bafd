package app.map.engine.util;

import com.tencent.mapsdk.raster.model.LatLng;

import sdk.map.engine.base.MapModels.GeoPoint;

/**
 * Stand-in for the raster map SDK's coordinate helper (the SDK is not served).
 */
public class MathUtil {

    public static GeoPoint toGeoPoint(LatLng latLng) {
        return new GeoPoint((int) Math.round(latLng.getLatitude() * 1E6), (int) Math.round(latLng.getLongitude() * 1E6));
    }
}
