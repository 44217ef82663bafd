package com.tencent.mapsdk.raster.model;

/**
 * Stand-in for the raster map SDK's CameraPosition model (the SDK is not served): the map
 * centre and zoom level handed to camera listeners.
 */
public class CameraPosition {
    private final LatLng target;
    private final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public LatLng getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }
}
