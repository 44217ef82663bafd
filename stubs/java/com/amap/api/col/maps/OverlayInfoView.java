package com.amap.api.col.maps;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the AMap 2D SDK's info-window view, which the overlay view group pins to its
 * top-left corner.
 */
class OverlayInfoView extends View {
    OverlayInfoView(Context context) {
        super(context);
    }
}
