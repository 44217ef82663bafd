package com.tencent.mapsdk.raster.model;

/**
 * Stand-in for the raster map SDK's LatLngBounds model (the SDK is not served): a box from its
 * south-west to its north-east corner (not crossing the 180th meridian), equal by value.
 */
public class LatLngBounds {
    private final LatLng southwest;
    private final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getSouthwest() {
        return southwest;
    }

    public LatLng getNortheast() {
        return northeast;
    }

    public boolean contains(LatLngBounds other) {
        return other.southwest.getLatitude() >= southwest.getLatitude()
                && other.northeast.getLatitude() <= northeast.getLatitude()
                && other.southwest.getLongitude() >= southwest.getLongitude()
                && other.northeast.getLongitude() <= northeast.getLongitude();
    }

    public boolean intersects(LatLngBounds other) {
        return other.southwest.getLatitude() <= northeast.getLatitude()
                && other.northeast.getLatitude() >= southwest.getLatitude()
                && other.southwest.getLongitude() <= northeast.getLongitude()
                && other.northeast.getLongitude() >= southwest.getLongitude();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLngBounds)) {
            return false;
        }
        LatLngBounds other = (LatLngBounds) o;
        return southwest.equals(other.southwest) && northeast.equals(other.northeast);
    }

    @Override
    public int hashCode() {
        return southwest.hashCode() * 31 + northeast.hashCode();
    }
}
