package com.tencent.tencentmap.mapsdk.map;

/**
 * Stand-in for the raster map SDK's animation callback (the SDK is not served).
 */
public interface CancelableCallback {
    void onCancel();

    void onFinish();
}
