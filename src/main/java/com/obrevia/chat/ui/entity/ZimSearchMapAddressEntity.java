/*
 * Holds one map search result: a name, an address, latitude and longitude as doubles, and a
 * selection flag.
 */
package com.obrevia.chat.ui.entity;

/**
 * A place found by the map search.
 */
public class ZimSearchMapAddressEntity {
    private String name;
    private String address;
    /**
     * Defaults to false. Setting it on one result does not clear it on others, so a caller that
     * wants a single choice must reset the rest.
     */
    private boolean select;
    /**
     * Both coordinates are 0.0 when never set, and 0.0, 0.0 is itself a valid point.
     */
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
