package map.engine.base.common;

import android.content.Context;

/**
 * Plain stand-in for the raster map SDK's map-config service (the SDK is not served): there is no
 * config server, so it reports at once that the stored config is unchanged.
 */
public class ConfigLoader {
    private final Listener listener;

    public interface Listener {
        void onConfigLoaded(boolean needRefresh);
    }

    public ConfigLoader(Context context, Listener listener) {
        this.listener = listener;
    }

    public void load() {
        listener.onConfigLoaded(false);
    }
}
