package com.tencent.mapsdk.raster.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the raster map SDK's BitmapDescriptor (the SDK is not served): holds the image
 * of an overlay.
 */
public class BitmapDescriptor {
    private final Bitmap bitmap;

    public BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
