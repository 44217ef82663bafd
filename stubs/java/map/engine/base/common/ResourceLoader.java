package map.engine.base.common;

import android.content.Context;

/**
 * Plain stand-in for the raster map SDK's map-resource service (the SDK is not served): there is
 * no resource server, so it reports at once that nothing new was loaded.
 */
public class ResourceLoader {
    private final Listener listener;

    public interface Listener {
        void onResourceLoaded(boolean needRefresh);
    }

    public ResourceLoader(Context context, Listener listener) {
        this.listener = listener;
    }

    public void load() {
        listener.onResourceLoaded(false);
    }
}
