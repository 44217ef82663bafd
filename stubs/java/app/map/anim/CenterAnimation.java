package app.map.anim;

import app.map.core.TencentMapController;

import com.tencent.tencentmap.mapsdk.map.CancelableCallback;

import sdk.map.engine.base.MapModels.MapPoint;

/**
 * Plain stand-in for the raster map SDK's centre animation (the SDK is not served): it draws no
 * frames but moves the centre to the target at once and reports the finish.
 */
public class CenterAnimation {
    private final TencentMapController controller;
    private final MapPoint target;
    private final CancelableCallback callback;

    public CenterAnimation(TencentMapController controller, MapPoint target, long duration, CancelableCallback callback) {
        this.controller = controller;
        this.target = target;
        this.callback = callback;
    }

    public void start() {
        controller.getMapRenderer().setMapCenter(target);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /** It has finished by the time start returns, so there is nothing to cancel. */
    public void cancel() {
    }
}
