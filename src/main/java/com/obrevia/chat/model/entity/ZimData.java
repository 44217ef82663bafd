/*
 * Describes one nearby place: a title, a distance as a double, and an AdInfo with province, city
 * and district names. Values are stored and returned as set, with no unit conversion.
 */
package com.obrevia.chat.model.entity;

/**
 * A place near a location (nearby search).
 */
public class ZimData {
    private String title;
    /**
     * _distance defaults to 0.0, so an unset distance looks the same as a place at zero distance.
     */
    private double _distance;
    /**
     * ad_info may be null when unset, so reading province through it needs a null check first.
     */
    private AdInfo ad_info;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double get_distance() {
        return _distance;
    }

    public void set_distance(double _distance) {
        this._distance = _distance;
    }

    public AdInfo getAd_info() {
        return ad_info;
    }

    public void setAd_info(AdInfo ad_info) {
        this.ad_info = ad_info;
    }

    public static class AdInfo {
        private String province;
        private String city;
        private String district;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }
    }
}
