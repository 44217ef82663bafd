package com.amap.api.col.maps;

/**
 * Stand-in for the AMap 2D SDK's map renderer: the zoom steps the zoom buttons ask for.
 */
interface MapRenderer {
    void onZoomIn();

    void onZoomOut(int step);
}
