package map.engine.base.common.context;

import android.content.Context;

/**
 * Stand-in for the raster map SDK's context holder (the SDK is not served): keeps the
 * application context for the SDK's settings store.
 */
public class ContextManager {
    private static final ContextManager INSTANCE = new ContextManager();
    private Context context;

    public static ContextManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
