package com.amap.api.services.core;

/**
 * Stand-in for AMap search's PoiItem: one place of the POI table (PoiTable) the search
 * stand-ins search.
 */
public class PoiItem {

    private final String title;
    private final String snippet;
    private final LatLonPoint latLonPoint;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private final String businessArea;

    /**
     * These arguments differ from AMap's PoiItem constructor, which takes an id, a point, a title
     * and a snippet.
     */
    public PoiItem(String title, String snippet, LatLonPoint latLonPoint, String provinceName,
                   String cityName, String adName, String businessArea) {
        this.title = title;
        this.snippet = snippet;
        this.latLonPoint = latLonPoint;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.businessArea = businessArea;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getBusinessArea() {
        return businessArea;
    }
}
