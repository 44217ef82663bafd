package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for AMap search's Tip: one input suggestion (a place of the POI table).
 */
public class Tip {

    private final String name;
    private final LatLonPoint point;
    private final String district;
    private final String address;

    /**
     * Package-private here; AMap's Tip has a public constructor and setters.
     */
    Tip(String name, LatLonPoint point, String district, String address) {
        this.name = name;
        this.point = point;
        this.district = district;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
