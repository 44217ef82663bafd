package app.map.core;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.concurrent.atomic.AtomicInteger;

import sdk.map.engine.base.MapModels.GeoPoint;

/**
 * Plain stand-in for the raster map SDK's overlay dispatcher (the SDK is not served). No code
 * registers an overlay with it, so it draws nothing, removes nothing and consumes no touch; it
 * hands out overlay ids.
 */
public class MapEventDispatcher {
    private static final AtomicInteger nextId = new AtomicInteger();

    public MapEventDispatcher(TencentMapController controller) {
    }

    /**
     * The prefix and a process-wide sequence number, for example "Circle0".
     */
    public static String generateId(String prefix) {
        return prefix + nextId.getAndIncrement();
    }

    public void drawOverlays(Canvas canvas) {
    }

    public void dispatchTouch(MotionEvent motionEvent) {
    }

    public void dispatchLongPress(GeoPoint point, MotionEvent motionEvent) {
    }

    public boolean dispatchSingleTap(GeoPoint point) {
        return false;
    }

    public void removeOverlay(String id) {
    }

    public void sortOverlays() {
    }

    public void release() {
    }
}
