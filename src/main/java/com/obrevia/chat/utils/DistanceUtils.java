/*
 * Computes the great-circle distance in meters between two longitude/latitude points given in
 * degrees, treating the Earth as a sphere.
 */
package com.obrevia.chat.utils;

public class DistanceUtils {

    /**
     * 计算两点之间距离
     *
     * @return 距离（米）
     */
    public static double calculateDistance(double radLng1, double radLat1,
                                           double radLng2, double radLat2) {
        // Each coordinate is converted from degrees to radians with the factor π/180.
        radLng1 = radLng1 * 0.01745329251994329;
        radLat1 = radLat1 * 0.01745329251994329;
        radLng2 = radLng2 * 0.01745329251994329;
        radLat2 = radLat2 * 0.01745329251994329;

        //因为地球是个椭圆球，该方法为假设地球半径一样
        //球面距离求解方法
        double[] v1 = new double[3];
        double[] v2 = new double[3];
        v1[0] = Math.cos(radLat1) * Math.cos(radLng1);
        v1[1] = Math.cos(radLat1) * Math.sin(radLng1);
        v1[2] = Math.sin(radLat1);

        v2[0] = Math.cos(radLat2) * Math.cos(radLng2);
        v2[1] = Math.cos(radLat2) * Math.sin(radLng2);
        v2[2] = Math.sin(radLat2);

        // d is the squared chord length between the two unit vectors. Half the chord is the sine
        // of half the central angle, so asin times the diameter gives the arc length; identical
        // points give 0.
        double d = (v1[0] - v2[0]) * (v1[0] - v2[0]) +
                (v1[1] - v2[1]) * (v1[1] - v2[1]) +
                (v1[2] - v2[2]) * (v1[2] - v2[2]);
        //地球直径（米）
        return Math.asin(Math.sqrt(d) / 2) * 1.27420015798544E07;
    }
}
