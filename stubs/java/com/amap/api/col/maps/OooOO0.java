package com.amap.api.col.maps;

import android.location.Location;

import com.amap.api.maps2d.CameraUpdate;

/**
 * Stand-in for the AMap 2D SDK's obfuscated map controller as the my-location button calls it
 * (names as the callers write them): o00Ooo switches my-location on, o00oO0o gives the last
 * location, Oooo0oO shows a location, Oooo00O moves the camera, OooooOO gives the zoom level.
 */
interface OooOO0 {
    void o00Ooo(boolean enabled);

    Location o00oO0o();

    void Oooo0oO(Location location);

    void Oooo00O(CameraUpdate update);

    float OooooOO();
}
