package app.map.anim;

import android.graphics.PointF;

import app.map.core.TencentMapController;

import com.tencent.tencentmap.mapsdk.map.CancelableCallback;

/**
 * Plain stand-in for the raster map SDK's zoom animation (the SDK is not served): it draws no
 * frames but applies the target zoom around the fixed point at once and reports the finish.
 */
public class ZoomAnimation {
    private final TencentMapController controller;
    private final double targetZoom;
    private final PointF fixedPoint;
    private final CancelableCallback callback;

    public ZoomAnimation(TencentMapController controller, double targetZoom, PointF fixedPoint, long duration, CancelableCallback callback) {
        this.controller = controller;
        this.targetZoom = targetZoom;
        this.fixedPoint = fixedPoint;
        this.callback = callback;
    }

    public void setInterpolator(MapAnimation.Interpolator interpolator) {
    }

    public void start() {
        controller.getMapRenderer().animateZoom(targetZoom, fixedPoint, false, 0, null, callback);
    }

    /** It has finished by the time start returns, so there is nothing to cancel. */
    public void cancel() {
    }
}
