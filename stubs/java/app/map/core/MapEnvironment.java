package app.map.core;

import android.content.Context;

/**
 * Plain stand-in for the raster map SDK's runtime environment (the SDK is not served): it only
 * holds the application context between init and release.
 */
public class MapEnvironment {
    private static final MapEnvironment INSTANCE = new MapEnvironment();
    private Context context;

    public static MapEnvironment getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void release() {
        this.context = null;
    }
}
