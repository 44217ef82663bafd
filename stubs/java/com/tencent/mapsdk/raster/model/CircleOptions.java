/*
 * Unlike the SDK's CircleOptions, this stub has no strokeColor, zIndex, visible or dash setters,
 * so those getters always return fixed values.
 */
package com.tencent.mapsdk.raster.model;

import android.graphics.DashPathEffect;

/**
 * Stand-in for the raster map SDK's CircleOptions (the SDK is not served): the settings a circle
 * overlay starts from, filled in builder style.
 */
public class CircleOptions {
    private LatLng center;
    private double radius;
    private float strokeWidth = 10;
    private int strokeColor = 0xFF000000;
    private int fillColor;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getZIndex() {
        return 0;
    }

    public boolean isVisible() {
        return true;
    }

    public boolean getStrokeDash() {
        return false;
    }

    public DashPathEffect getStrokeDashPathEffect() {
        return null;
    }
}
