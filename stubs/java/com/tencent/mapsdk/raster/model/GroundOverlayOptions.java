package com.tencent.mapsdk.raster.model;

/**
 * Stand-in for the raster map SDK's GroundOverlayOptions (the SDK is not served): the settings a
 * ground overlay starts from, filled in builder style. It is placed either by a position with a
 * width and height in metres or by lat/lng bounds.
 */
public class GroundOverlayOptions {
    private BitmapDescriptor image;
    private LatLng location;
    private float width;
    private float height;
    private LatLngBounds bounds;

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions position(LatLng location, float width, float height) {
        this.location = location;
        this.width = width;
        this.height = height;
        return this;
    }

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public LatLng getLocation() {
        return location;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public float getAnchorU() {
        return 0.5f;
    }

    public float getAnchorV() {
        return 0.5f;
    }

    public float getBearing() {
        return 0;
    }

    public float getTransparency() {
        return 0;
    }

    public boolean isVisible() {
        return true;
    }

    public float getZIndex() {
        return 0;
    }
}
