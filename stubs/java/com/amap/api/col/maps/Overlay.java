package com.amap.api.col.maps;

import android.graphics.Canvas;

/**
 * Stand-in for the AMap 2D SDK's overlay interface (markers, circles ... drawn on the map).
 */
interface Overlay {
    void destroy();

    boolean isVisible();

    void draw(Canvas canvas);

    void remove();

    void pause();

    void resume();

    float getZIndex();
}
