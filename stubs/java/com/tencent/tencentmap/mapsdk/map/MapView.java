package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the raster map SDK's MapView (the SDK is not served): a plain ViewGroup that lays
 * every child (renderer, scale bar, logo) over its whole area.
 */
public class MapView extends ViewGroup {

    public MapView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    public void layout() {
        onLayout(false, getLeft(), getTop(), getRight(), getBottom());
    }

    /**
     * The stand-in's animations jump to their end at once, so none is ever left running.
     */
    public void stopAnimation() {
    }
}
