package com.amap.api.col.maps;

import com.amap.api.interfaces.MapCameraMessage;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;

/**
 * Stand-in for the AMap 2D SDK's obfuscated camera-message factory: OooO0oo builds the "centre
 * on a point at a zoom level" message, taken from the served map2d CameraUpdateFactory.
 */
final class t1 {
    static MapCameraMessage OooO0oo(LatLng latLng, float zoom) {
        return CameraUpdateFactory.newLatLngZoom(latLng, zoom).getCameraUpdateFactoryDelegate();
    }
}
