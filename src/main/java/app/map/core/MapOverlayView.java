/*
 * Holds the map's view state (center in map units, zoom level and screen center) and, each frame,
 * draws the tile layer, the overlays and an authorization message. Zooms go through
 * adjustCenterForZoom, either directly or through ZoomAnimation. Pans go through pixelToLatLng and
 * then setMapCenter or CenterAnimation. Each state change pushes the center to the projection and
 * asks the controller to refresh. Tasks from runWhenReady that need a loaded map wait in
 * pendingTasks until the first draw, which posts a message whose handler drains them in order and
 * then fires the loaded listener; a second message requests a screenshot after a frame whose tiles
 * drew successfully.
 */
package app.map.core;

import sdk.map.engine.base.MapModels.MapPoint;
import sdk.map.engine.base.MapModels.ZoomLevel;
import sdk.map.engine.base.task.MapTask;

import app.map.anim.CenterAnimation;
import app.map.anim.MapAnimation;
import app.map.anim.ZoomAnimation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.tencentmap.mapsdk.map.CancelableCallback;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.List;
import java.util.Vector;

public class MapOverlayView extends View {
    private boolean needScreenShot = false;
    /**
     * Set once, from false to true, by the first draw while it holds the pendingTasks lock.
     * runWhenReady checks it under the same lock, so a task is either queued before the flag flips
     * or runs directly.
     */
    private volatile boolean mapLoaded = false;
    /**
     * Serves both as the queue and as the lock object for runWhenReady and draw. The handler
     * drains it without that lock, using Vector's own synchronized isEmpty and remove calls.
     */
    private List<Runnable> pendingTasks = new Vector();
    private TencentMap.OnMapLoadedListener loadedListener;

    private TencentMapController mapContext;
    private Projection projection;

    private CenterAnimation centerAnimation;
    private ZoomAnimation zoomAnimation;

    private MapPoint mapCenter = null; //地图中心点
    private PointF screenCenter = null; //屏幕中心点
    private ZoomLevel currentZoom; //缩放级别

    /**
     * Starts at level 10 and applies a 1.3 scale factor on devices whose screen level is at least
     * 3 and whose density is above 1. The map center starts at a fixed coordinate converted to map
     * units.
     */
    public MapOverlayView(TencentMapController mapContext) {
        super(TencentMapController.getAppContext());
        this.mapContext = mapContext;
        projection = mapContext.getProjectionHelper();
        this.currentZoom = new ZoomLevel(10.0);
        if (mapContext.getUiSettings().getScreenLevel() >= 3) {
            if (mapContext.getUiSettings().getDensity() > 1) {
                this.currentZoom.setScaleFactor(1.3);
            }
        }
        this.mapCenter = GeoUtil.toMapPoint(new LatLng(39.916690, 116.39716)); //  北京
        // The view's size is zero until layout, so this starts at the origin; onSizeChanged
        // replaces it with the real midpoint.
        this.screenCenter = new PointF(getWidth() / 2, getHeight() / 2);
        // Above Honeycomb the renderer view is drawn into a hardware layer.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && mapContext.getMapRenderer() != null) {
            mapContext.getMapRenderer().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    /**
     * Draws two centered red lines, one ending above the vertical midpoint and one just below it.
     * It draws them only when the controller reports that it is not enabled.
     */
    private void drawAuthError(Canvas canvas) {
        if (TencentMapController.isEnabled()) {
            return;
        }
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(50.0f);
        Rect bounds = new Rect();
        int width = getWidth();
        int height = getHeight();
        paint.getTextBounds("鉴权失败，请到腾讯", 0, 9, bounds);
        float dx = (float) ((width / 2) - (bounds.width() / 2));
        float dy = (float) ((height / 2) - bounds.height());
        canvas.drawText("鉴权失败，请到腾讯", dx, dy, paint);
        paint.getTextBounds("地图官网申请密钥", 0, 8, bounds);
        canvas.drawText("地图官网申请密钥", (float) ((width / 2) - (bounds.width() / 2)), (float) ((height / 2) + 2), paint);
    }

    /**
     * Changes the zoom while keeping the map point under pointF on the same pixel. With d =
     * pointF.x - halfWidth, that point sat at center + d*old and must sit at center' + d*new, so
     * the center moves by d*(old - new). The y term is negated because map Y grows upward while
     * screen y grows downward. Example: width 1000, pointF.x 700, old scale 2 and new scale 1 give
     * d = 200 and a shift of +200. mapCenter is changed in place, so a MapPoint passed earlier to
     * setMapCenter changes too.
     */
    private void adjustCenterForZoom(ZoomLevel zoom, PointF pointF) {
        double halfWidth = getWidth() / 2.0;
        double halfHeight = getHeight() / 2.0;
        double oldZoomValue = this.currentZoom.getScale();
        double zoomValue = zoom.getScale();
        double lng = ((((double) pointF.x) - halfWidth) * oldZoomValue) + ((halfWidth - ((double) pointF.x)) * zoomValue);
        double lat = -(((((double) pointF.y) - halfHeight) * oldZoomValue) + ((halfHeight - ((double) pointF.y)) * zoomValue));
        this.mapCenter.setX(this.mapCenter.getX() + lng);
        this.mapCenter.setY(this.mapCenter.getY() + lat);
        this.screenCenter.x = (int) halfWidth;
        this.screenCenter.y = (int) halfHeight;
        // Only the level is copied, and currentZoom keeps its own scale factor. The old scale was
        // read above, before this assignment, because the shift needs it.
        this.currentZoom.setLevel(zoom.getLevel());
        this.projection.setCenter(this.mapCenter);
        this.mapContext.refreshMap(false, false);
    }

    /**
     * Treats the pixel values as offsets from the current center, not as screen coordinates, and
     * scales them by the current map units per pixel. y is subtracted because screen y points
     * down. Example: scale 2 and offset (10, 5) give center.x + 20 and center.y - 10.
     */
    protected MapPoint pixelToLatLng(int pixelX, int pixelY) {
        return new MapPoint(this.mapCenter.getX() + (((double) pixelX) * this.currentZoom.getScale()), this.mapCenter.getY() - (((double) pixelY) * this.currentZoom.getScale()));
    }

    /**
     * Multiplies the level's scale by ratio around the same base level, clamps the result to the
     * projection's bounds and applies it at once, without animation. Example: a levelScale of 1.5
     * and a ratio of 2 request 3.0 before clamping.
     */
    public void zoomByScale(double ratio, PointF pointF) {
        adjustCenterForZoom(this.projection.clampZoom(new ZoomLevel(this.currentZoom.getBaseLevel(), this.currentZoom.getLevelScale() * ratio)), pointF);
    }

    /**
     * With requestRefresh, any running zoom animation is cancelled and replaced, and the callback
     * goes to the new animation. Without it, the clamped level is applied at once and onFinish is
     * called synchronously on the caller's thread.
     */
    public void animateZoom(double targetZoom, PointF fixedPoint, boolean requestRefresh, long duration, MapAnimation.Interpolator interpolator, CancelableCallback callback) {
        if (requestRefresh) {
            if (this.zoomAnimation != null) {
                this.zoomAnimation.cancel();
            }
            this.zoomAnimation = new ZoomAnimation(this.mapContext, targetZoom, fixedPoint, duration, callback);
            this.zoomAnimation.setInterpolator(interpolator);
            this.zoomAnimation.start();
            return;
        }
        adjustCenterForZoom(this.projection.clampZoom(new ZoomLevel(targetZoom)), fixedPoint);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void zoomToAt(double delta, PointF fixedPoint, boolean requestRefresh, CancelableCallback callback) {
        // delta is added to the current level, so 1 at level 10 targets 11.
        zoomWithDuration(getZoom() + delta, fixedPoint, requestRefresh, 500, callback);
    }

    /**
     * Every zoom helper ends here and uses an accelerate-decelerate curve. Most pass 500 ms, and
     * the helpers without a fixed point use the view's midpoint.
     */
    public void zoomWithDuration(double targetZoom, PointF fixedPoint, boolean requestRefresh, long duration, CancelableCallback callback) {
        animateZoom(targetZoom, fixedPoint, requestRefresh, duration, MapAnimation.Interpolator.ACCELERATE_DECELERATE, callback);
    }

    public ZoomLevel getCurrentZoom() {
        return this.currentZoom;
    }

    public void zoomBy(double delta, boolean requestRefresh, CancelableCallback callback) {
        zoomWithDuration(getZoom() + delta, getDefaultFocusPoint(), requestRefresh, 500, callback);
    }

    /**
     * Turns the pixel offset into a target center with pixelToLatLng, then lets CenterAnimation
     * drive the move over duration.
     */
    public void animateScrollBy(int pixelDeltaX, int pixelDeltaY, long duration, CancelableCallback callback) {
        MapPoint latLng = pixelToLatLng(pixelDeltaX, pixelDeltaY);
        animateCenterTo(latLng, duration, callback);
    }

    public void moveCenter(MapPoint point) {
        setMapCenter(point);
    }

    public void animateCenterTo(MapPoint point, long duration, CancelableCallback callback) {
        if (this.centerAnimation != null) {
            this.centerAnimation.cancel();
        }
        this.centerAnimation = new CenterAnimation(this.mapContext, point, duration, callback);
        this.centerAnimation.start();
    }

    /**
     * Tasks that need a loaded map are wrapped and queued until the first draw. All other tasks,
     * and every task after loading, run right away on the calling thread.
     */
    public void runWhenReady(final MapTask task) {
        synchronized (this.pendingTasks) {
            if (!this.mapLoaded && task.needsMapLoaded()) {
                this.pendingTasks.add(new Runnable() {
                    public void run() {
                        task.execute(MapOverlayView.this.mapContext);
                    }
                });
                return;
            }
        }
        task.execute(this.mapContext);
    }

    public void zoomInAt(PointF fixedPoint, boolean requestRefresh, CancelableCallback callback) {
        zoomWithDuration(getZoom() + 1.0d, fixedPoint, requestRefresh, 500, callback);
    }

    public void zoomIn(boolean requestRefresh, CancelableCallback callback) {
        zoomWithDuration(getZoom() + 1.0d, getDefaultFocusPoint(), requestRefresh, 500, callback);
    }

    public void zoomToLevel(double targetZoom, boolean requestRefresh, CancelableCallback callback) {
        zoomWithDuration(targetZoom, getDefaultFocusPoint(), requestRefresh, 500, callback);
    }

    public void zoomToAtWithDuration(double targetZoom, PointF fixedPoint, boolean requestRefresh, long duration, CancelableCallback callback) {
        zoomWithDuration(targetZoom, fixedPoint, requestRefresh, duration, callback);
    }

    public void zoomOut(boolean requestRefresh, CancelableCallback callback) {
        zoomWithDuration(getZoom() - 1.0d, getDefaultFocusPoint(), requestRefresh, 500, callback);
    }

    /**
     * Returns the live PointF, so a caller that changes it changes this view's state.
     */
    public PointF getScreenCenter() {
        return this.screenCenter;
    }

    public void setCenterOnScreen(PointF newCenter) {
        this.screenCenter = newCenter;
    }

    private PointF getDefaultFocusPoint() {
        return new PointF((float) (getWidth() / 2), (float) (getHeight() / 2));
    }

    public double getZoom() {
        return this.currentZoom.getLevel();
    }

    public MapPoint getMapCenter() {
        return this.mapCenter;
    }

    /**
     * Stores the given object itself, not a copy, then syncs the projection and requests a refresh
     * with both flags false.
     */
    public void setMapCenter(MapPoint point) {
        this.mapCenter = point;
        this.projection.setCenter(this.mapCenter);
        this.mapContext.refreshMap(false, false);
    }

    public void scrollBy(int deltaX, int deltaY) {
        moveCenter(pixelToLatLng(deltaX, deltaY));
    }

    public void clearAnimation() {
        super.clearAnimation();
        if (this.centerAnimation != null) {
            this.centerAnimation.cancel();
        }
        if (this.zoomAnimation != null) {
            this.zoomAnimation.cancel();
        }
    }

    public void setOnMapLoadedListener(TencentMap.OnMapLoadedListener listener) {
        this.loadedListener = listener;
    }

    public void setNeedScreenShot(boolean result) {
        this.needScreenShot = result;
    }

    /**
     * After a resize, any pending projection offset is applied and reset, and the screen center is
     * recomputed. The minimum zoom is then raised so that the world width in pixels covers the
     * longer side of the view.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Offsets are applied and zeroed when either is nonzero.
        if (!(this.projection.getOffsetX() == 0.0d && this.projection.getOffsetY() == 0.0d)) {
            this.projection.applyOffset(this.projection.getOffsetX(), this.projection.getOffsetY());
            this.projection.setOffsetX(0);
            this.projection.setOffsetY(0);
        }
        this.screenCenter = new PointF(getWidth() / 2, getHeight() / 2);
        int zoom = calculateZoom(ZoomLevel.minLevel, Math.max(getWidth(), getHeight()));
        // ZoomLevel.minLevel is static, so this floor holds for every user of it. It can only
        // grow, because calculateZoom starts from the old value.
        ZoomLevel.minLevel = zoom;
        if (this.projection.getZoomBounds().getMinLevel() < zoom) {
            this.projection.setMinLevel(zoom);
        }
        this.mapContext.refreshMap(false, false);
    }

    // 从initial起,求使 2^zoom * 256 不小于屏幕最大边的最小级别
    private int calculateZoom(int initial, int maxSize) {
        int zoom = initial;
        // Example: with initial 2 and maxSize 1920, 2^2*256 = 1024 is below 1920, so zoom becomes
        // 3, where 2048 stops the loop. If maxSize is already covered, initial is returned
        // unchanged.
        while (Math.pow(2.0d, (double) zoom) * 256.0d < ((double) maxSize)) {
            zoom++;
        }
        return zoom;
    }

    /**
     * Each frame draws the tiles, then the overlays, then the authorization message on top of
     * both.
     */
    public void draw(Canvas canvas) {
        synchronized (this.pendingTasks) {
            if (!this.mapLoaded) {
                // The first frame posts message 11, so the queued tasks and the loaded listener
                // run later from the handler, not inside this draw call.
                this.handler.sendEmptyMessage(11);
                this.mapLoaded = true;
            }
        }
        boolean success = this.mapContext.getTileLayer().drawTiles(canvas);
        this.mapContext.getOverlayView().drawOverlays(canvas);
        drawAuthError(canvas);
        this.mapContext.setScreenShotRequested(success);
        // A screenshot waits for a frame with successful tiles. The flag is cleared before message
        // 16 is posted, so each setNeedScreenShot(true) leads to one capture request.
        if (!this.needScreenShot || !success) {
            return;
        }
        if (success) {
            this.needScreenShot = false;
            this.handler.sendEmptyMessage(16);
        }
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs this view, and messages 11 and 16 are handled there.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    // Queued tasks run in insertion order; each is removed from the queue before
                    // it runs.
                    while (!MapOverlayView.this.pendingTasks.isEmpty()) {
                        MapOverlayView.this.pendingTasks.remove(0).run();
                    }
                    if (MapOverlayView.this.loadedListener != null) {
                        MapOverlayView.this.loadedListener.onMapLoaded();
                        return;
                    }
                    return;
                case 16:
                    MapOverlayView.this.mapContext.captureScreenShot();
                    return;
                default:
                    return;
            }
        }
    };
}
