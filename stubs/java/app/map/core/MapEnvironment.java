package app.map.core;

import android.content.Context;

/**
 * Plain stand-in for the raster map SDK's runtime environment (the SDK is not served): the
 * stand-in engine has no native parts to set up or free.
 */
public class MapEnvironment {
    private static final MapEnvironment INSTANCE = new MapEnvironment();

    public static MapEnvironment getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void release() {
    }
}
