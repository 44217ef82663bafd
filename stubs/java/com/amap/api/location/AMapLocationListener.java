package com.amap.api.location;

/**
 * Stand-in for AMap's location listener (com.amap.api.location): receives each AMapLocation the
 * AMapLocationClient stand-in reports.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
