package com.amap.api.col.maps;

import com.amap.api.interfaces.MapCameraMessage;
import com.amap.api.maps2d.CameraUpdateFactory;

/**
 * Stand-in for the AMap 2D SDK's internal camera-message factory: one zoom step in or out, taken
 * from the served map2d CameraUpdateFactory.
 */
final class CameraUpdateFactory2 {
    static MapCameraMessage zoomIn() {
        return CameraUpdateFactory.zoomIn().getCameraUpdateFactoryDelegate();
    }

    static MapCameraMessage zoomOut() {
        return CameraUpdateFactory.zoomOut().getCameraUpdateFactoryDelegate();
    }
}
