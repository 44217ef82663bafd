package sdk.map.engine.base.task;

import app.map.core.TencentMapController;

/**
 * Stand-in for the raster map SDK's map task (the SDK is not served): work run on a map,
 * possibly only once the map has drawn its first frame.
 */
public interface MapTask {
    boolean needsMapLoaded();

    void execute(TencentMapController controller);
}
