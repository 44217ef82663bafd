package com.tencent.mapsdk.rastercore.tile;

import android.graphics.Canvas;
import android.graphics.Color;

import app.map.core.TencentMapController;

/**
 * Plain stand-in for the raster map SDK's tile layer (obfuscated name as the callers write it;
 * the SDK is not served): it fetches no tiles and draws a plain land colour, so every frame
 * counts as complete.
 */
public class i {

    public i(TencentMapController controller) {
    }

    /** Would reload the visible tiles; the stand-in has none. */
    public void a(boolean first, boolean second) {
    }

    /** Would release the tiles; the stand-in holds none. */
    public void a() {
    }

    public boolean drawTiles(Canvas canvas) {
        canvas.drawColor(Color.rgb(238, 236, 230));
        return true;
    }
}
