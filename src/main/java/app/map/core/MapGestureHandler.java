/*
 * Turns touch input and D-pad keys into map movement. handleTouch is the entry point for touches.
 * It runs pinch zoom and the two-finger quick tap itself and passes the other events to a
 * GestureDetector, which calls back into onScroll, onFling, onDoubleTap, onLongPress and
 * onSingleTapUp. Every event that handleTouch does not return early on also goes to the overlay
 * dispatcher. The caller must call recordEvent before handleTouch, because onScroll reads
 * positions from the recorded event. The caller must also call computeFling repeatedly to advance
 * a fling that onFling started. The isPinching flag keeps the detector and scrolling quiet from
 * the first applied pinch step until the settle animation ends.
 */
package app.map.core;

import app.map.engine.util.MathUtil;

import sdk.map.engine.base.MapModels.ZoomLevel;

import app.map.anim.MapAnimation;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Scroller;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.tencentmap.mapsdk.map.CancelableCallback;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

/**
 * Listener fields are only stored and read back here. onLongPress and onSingleTapUp call the map
 * listeners directly, and notifyCameraChange calls the camera listener.
 */
public class MapGestureHandler implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, View.OnKeyListener {
    private TencentMapController mapContext;
    private MapOverlayView mapView;
    private MapEventDispatcher eventDispatcher;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    private MotionEvent lastEvent;
    private TencentMap.OnInfoWindowClickListener infoWindowClickListener;
    private TencentMap.InfoWindowAdapter infoWindowAdapter;
    private TencentMap.OnMapClickListener mapClickListener;
    private TencentMap.OnMarkerDraggedListener markerDraggedListener;
    private TencentMap.OnMarkerClickListener markerClickListener;
    /**
     * These two points are where the two fingers went down at ACTION_POINTER_DOWN. handleQuickTap
     * compares the remaining finger against them.
     */
    private float firstDownX;
    private float firstDownY;
    private float secondDownX;
    private float secondDownY;
    private TencentMap.OnMapLongClickListener mapLongClickListener;
    /**
     * The last finger position that onScroll used. It is null when there is no base yet, and the
     * first scroll then only seeds it.
     */
    private Point lastTouchPoint;
    /**
     * Scale ratios from the two most recent pinch samples. POINTER_UP uses their geometric mean to
     * size the settle zoom.
     */
    private float previousScale = 1.0f;
    private float currentScale = 1.0f;
    /**
     * Finger distance at the last applied pinch step. A value below 10 means there is no base yet,
     * and ACTION_UP sets it to 0.
     */
    protected float lastPinchDistance = 1.0f;
    private TencentMap.OnMapCameraChangeListener cameraChangeListener;
    private boolean isScrolling = false;
    private boolean isPinching = false;
    private long pointerDownTime;
    /**
     * True after a non-final camera change has been reported and before the finish callback.
     * ACTION_UP uses it to decide whether a finish is due.
     */
    private boolean cameraMoving = false;
    /**
     * Scroller coordinates used as a virtual position for flings. They start at half the screen
     * size, and only their changes move the map.
     */
    private int centerX = 0;
    private int centerY = 0;
    /**
     * Time of the last ACTION_UP or consumed pinch event. onScroll ignores moves within 30 ms of
     * it.
     */
    protected long lastGestureTime = 0;

    public MapGestureHandler(TencentMapController tencentMapController) {
        this.mapContext = tencentMapController;
        this.mapView = tencentMapController.getMapRenderer();
        this.eventDispatcher = tencentMapController.getOverlayView();
        this.gestureDetector = new GestureDetector(TencentMapController.getAppContext().getApplicationContext(), this);
        this.scroller = new Scroller(TencentMapController.getAppContext());
        new DisplayMetrics();
        DisplayMetrics displayMetrics = TencentMapController.getAppContext().getApplicationContext().getResources().getDisplayMetrics();
        // Example: a 1080×1920 screen gives a fling origin of (540, 960).
        this.centerX = displayMetrics.widthPixels / 2;
        this.centerY = displayMetrics.heightPixels / 2;
    }

    /**
     * Returns the straight-line distance between pointers 0 and 1, so the event must carry at
     * least two pointers. Example: (0,0) and (30,40) give 50.
     */
    private float getPointerDistance(MotionEvent motionEvent) {
        float motionEvent0X = motionEvent.getX(0);
        float motionEvent1X = motionEvent.getX(1);
        float motionEvent0Y = motionEvent.getY(0);
        float motionEvent1Y = motionEvent.getY(1);
        Log.v("action move distance", "event0.x:" + motionEvent.getX(0) + ",event0.y:" + motionEvent.getY(0) + ";  event1.x:" + motionEvent.getX(1) + ",event1.y:" + motionEvent.getY(1));
        return (float) Math.sqrt(((motionEvent0X - motionEvent1X) * (motionEvent0X - motionEvent1X)) + ((motionEvent0Y - motionEvent1Y) * (motionEvent0Y - motionEvent1Y)));
    }

    // A short two-finger tap (both pointers barely moved) zooms the map out.
    private boolean handleQuickTap(MotionEvent motionEvent) {
        // Both tests must pass: less than 200 ms since the second finger went down, and the
        // remaining finger within 10 px on each axis of either down point. Because pointerDownTime
        // is reset to 0 on both paths, a later single-finger ACTION_UP fails the time test until a
        // new POINTER_DOWN.
        if (motionEvent.getEventTime() - this.pointerDownTime < 200 && ((Math.abs(motionEvent.getX(0) - this.firstDownX) < 10.0f && Math.abs(motionEvent.getY(0) - this.firstDownY) < 10.0f) || (Math.abs(motionEvent.getX(0) - this.secondDownX) < 10.0f && Math.abs(motionEvent.getY(0) - this.secondDownY) < 10.0f))) {
            ZoomLevel currentZoom = this.mapView.getCurrentZoom();
            // A scale factor of 1.3 applies only when zoom mode is at least 3 and the pinch factor
            // is above 1. Otherwise it is 1.0. It is set on the current zoom before zooming out.
            boolean largeZoom = this.mapContext.getUiSettings().getZoomMode() >= 3 && this.mapContext.getUiSettings().getPinchFactor() > 1.0f;
            if (largeZoom) {
                currentZoom.setScaleFactor(1.3d);
            } else {
                currentZoom.setScaleFactor(1.0d);
            }
            if (this.mapContext.getUiSettings().isZoomEnabled()) {
                this.mapView.zoomOut(true, null);
            }
            this.pointerDownTime = 0;
            this.secondDownX = 0.0f;
            this.secondDownY = 0.0f;
            // Returns true even when zoom is disabled, so handleTouch treats the up as consumed
            // and cancels it in the detector.
            return true;
        }
        this.pointerDownTime = 0;
        this.secondDownX = 0.0f;
        this.secondDownY = 0.0f;
        return false;
    }

    public void setMarkerDraggedListener(TencentMap.OnMarkerDraggedListener listener) {
        this.markerDraggedListener = listener;
    }

    public void stopFling() {
        // Aborting marks the scroller finished, so the next computeFling does nothing and sends no
        // finish callback.
        this.scroller.abortAnimation();
    }

    /**
     * Stores the event as the latest one and recycles the event stored before it, so callers must
     * not keep using an event after passing a newer one. onScroll reads positions from this event.
     * ACTION_DOWN seeds lastTouchPoint so the first scroll has a base.
     */
    public void recordEvent(MotionEvent motionEvent) {
        if (this.lastEvent != null) {
            this.lastEvent.recycle();
        }
        this.lastEvent = motionEvent;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.lastTouchPoint == null) {
                this.lastTouchPoint = new Point();
            }
            this.lastTouchPoint.x = (int) this.lastEvent.getX();
            this.lastTouchPoint.y = (int) this.lastEvent.getY();
        }
    }

    public void setInfoWindowAdapter(TencentMap.InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setInfoWindowClickListener(TencentMap.OnInfoWindowClickListener onInfoWindowClickListener) {
        this.infoWindowClickListener = onInfoWindowClickListener;
    }

    public void setMapClickListener(TencentMap.OnMapClickListener onMapClickListener) {
        this.mapClickListener = onMapClickListener;
    }

    public void setCameraChangeListener(TencentMap.OnMapCameraChangeListener onMapCameraChangeListener) {
        this.cameraChangeListener = onMapCameraChangeListener;
    }

    public void setMapLongClickListener(TencentMap.OnMapLongClickListener onMapLongClickListener) {
        this.mapLongClickListener = onMapLongClickListener;
    }

    public void setMarkerClickListener(TencentMap.OnMarkerClickListener onMarkerClickListener) {
        this.markerClickListener = onMarkerClickListener;
    }

    /**
     * Does nothing when no camera listener is set, and cameraMoving is then left as it was. A
     * final call clears cameraMoving and a non-final call sets it.
     */
    public void notifyCameraChange(boolean finished) {
        if (this.cameraChangeListener != null) {
            CameraPosition cameraPosition = this.mapContext.getProjectionHelper().getCameraPosition();
            if (finished) {
                this.cameraChangeListener.onCameraChangeFinish(cameraPosition);
                this.cameraMoving = false;
                return;
            }
            this.cameraChangeListener.onCameraChange(cameraPosition);
            this.cameraMoving = true;
        }
    }

    public void computeFling() {
        if (this.scroller.computeScrollOffset()) {
            // The map moves by the change since the last step. Example: centerX 540 and currX 600
            // give scrollBy(60, …), and centerX becomes 600.
            int currX = this.scroller.getCurrX() - this.centerX;
            int currY = this.scroller.getCurrY() - this.centerY;
            this.centerX = this.scroller.getCurrX();
            this.centerY = this.scroller.getCurrY();
            this.mapView.scrollBy(currX, currY);
            // When the fling ends, the camera finish is reported here. The ACTION_UP check skips
            // it while the scroller is still running.
            if (this.scroller.isFinished()) {
                if (this.cameraChangeListener != null) {
                    notifyCameraChange(true);
                }
                this.mapContext.refreshMap(false, false);
            } else if (Math.abs(currX) < 6 && Math.abs(currY) < 6) {
                this.mapContext.refreshMap(false, false);
            } else {
                this.mapContext.refreshMap(false, false);
            }
        }
    }

    /**
     * Entry point for every touch. The action is masked to drop the pointer index. It returns true
     * in every case except a multi-finger move with zoom disabled.
     */
    public boolean handleTouch(MotionEvent motionEvent) {
        boolean consumed = false;
        // Masking strips the pointer index bits, so POINTER_DOWN and POINTER_UP match for any
        // pointer.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                Log.v("action down", "event0.x:" + motionEvent.getX(0) + ",event0.y:" + motionEvent.getY(0));
                // A new touch stops any running map animation before the gesture begins.
                this.mapContext.getMapView().stopAnimation();
                if (this.mapContext.getUiSettings().isScaleVisible()) {
                    this.mapContext.updateScaleView();
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
                this.lastGestureTime = motionEvent.getEventTime();
                if (this.mapContext.getUiSettings().isScaleVisible()) {
                    this.mapContext.showScaleView();
                }
                // A quick two-finger tap marks this up as consumed. Its isScrolling and pinch base
                // are reset afterwards, whatever the outcome.
                consumed = handleQuickTap(motionEvent);
                this.isScrolling = false;
                this.lastPinchDistance = 0.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionEvent.getPointerCount() > 1) {
                    if (!this.mapContext.getUiSettings().isZoomEnabled()) {
                        // Returns false before the detector and dispatcher see the event, which is
                        // the only path that skips them.
                        return false;
                    }
                    float distance = getPointerDistance(motionEvent);
                    // Finger distances below 10 px are ignored. A base below 10 is replaced by the
                    // current distance without zooming.
                    if (!(distance < 10.0f)) {
                        if (this.lastPinchDistance < 10.0f) {
                            this.lastPinchDistance = distance;
                        } else {
                            this.previousScale = this.currentScale;
                            // Example: base 200 and distance 220 give a scale of 1.1, applied
                            // about the view centre rather than the finger midpoint.
                            this.currentScale = distance / this.lastPinchDistance;
                            Log.d("action move", "" + this.currentScale);
                            // Changes under 1% leave the base in place, so slow drift adds up.
                            // Example: base 200 with distance 201 is skipped, and a later 203
                            // applies 1.015. previousScale still moves on every sample.
                            if (!(Math.abs(this.currentScale - 1.0f) < 0.01)) {
                                PointF pointF = new PointF((float) (this.mapView.getWidth() / 2), (float) (this.mapView.getHeight() / 2));
                                this.mapView.zoomByScale(this.currentScale, pointF);
                                notifyCameraChange(false);
                                this.lastPinchDistance = distance;
                                this.mapContext.refreshMap(false, false);
                                this.isPinching = true;
                                consumed = true;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (motionEvent.getPointerCount() > 1) {
                    // Records the time, both finger positions and the starting pinch distance for
                    // handleQuickTap and the first pinch step.
                    this.pointerDownTime = motionEvent.getEventTime();
                    this.firstDownX = motionEvent.getX(0);
                    this.firstDownY = motionEvent.getY(0);
                    this.secondDownX = motionEvent.getX(1);
                    this.secondDownY = motionEvent.getY(1);
                    this.lastPinchDistance = getPointerDistance(motionEvent);
                    break;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // A pointer count of 2 means the gesture is going from two fingers to one.
                if (motionEvent.getPointerCount() == 2) {
                    Log.v("action pointer up", "event0.x:" + motionEvent.getX(0) + ",event0.y:" + motionEvent.getY(0) + ";  event1.x:" + motionEvent.getX(1) + ",event1.y:" + motionEvent.getY(1));
                    if (this.isPinching) {
                        // The settle zoom is the zoom plus 1.5 × (sqrt(current × previous) − 1).
                        // Example: both scales at 1.02 give +0.03 over 200 ms. isPinching stays
                        // true until the animation finishes or is cancelled.
                        double sqrt = Math.sqrt((double) (this.currentScale * this.previousScale));
                        this.mapView.animateZoom(this.mapView.getZoom() + (1.5d * (sqrt - 1.0d)), new PointF((float) (this.mapView.getWidth() / 2), (float) (this.mapView.getHeight() / 2)), true, 200, MapAnimation.Interpolator.DECELERATE, new CancelableCallback() {

                            @Override // com.tencent.tencentmap.mapsdk.map.CancelableCallback
                            public void onCancel() {
                                MapGestureHandler.this.isPinching = false;
                            }

                            @Override // com.tencent.tencentmap.mapsdk.map.CancelableCallback
                            public void onFinish() {
                                MapGestureHandler.this.isPinching = false;
                            }
                        });
                    }
                    // Cleared so the next scroll seeds a fresh base and does not jump from a point
                    // the lifted finger left behind.
                    this.lastTouchPoint = null;
                    break;
                }
                break;
        }
        if (consumed) {
            this.lastGestureTime = motionEvent.getEventTime();
        } else if (!this.isPinching) {
            // Unconsumed events go to the detector only while no pinch is active, so no scroll,
            // tap or long press fires during a pinch.
            this.gestureDetector.onTouchEvent(motionEvent);
        }
        // The finish is sent here only when no fling is running and no pinch animation is pending,
        // because computeFling and the animation path handle those cases.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && !this.isPinching && this.cameraChangeListener != null && this.scroller.isFinished() && (this.isScrolling || this.cameraMoving)) {
            notifyCameraChange(true);
        }
        if (consumed) {
            // A pinch-consumed event reaches the detector as ACTION_CANCEL, which drops its
            // pending tap, long-press and scroll state. The same mutated event then goes to the
            // overlay dispatcher.
            motionEvent.setAction(MotionEvent.ACTION_CANCEL);
            this.gestureDetector.onTouchEvent(motionEvent);
        }
        // Every event that reaches this point goes to the overlay dispatcher, including cancelled
        // ones.
        this.eventDispatcher.dispatchTouch(motionEvent);
        return true;
    }

    /**
     * The returned event is recycled by the next recordEvent call.
     */
    public MotionEvent getLastEvent() {
        return this.lastEvent;
    }

    public TencentMap.InfoWindowAdapter getInfoWindowAdapter() {
        return this.infoWindowAdapter;
    }

    public TencentMap.OnInfoWindowClickListener getInfoWindowClickListener() {
        return this.infoWindowClickListener;
    }

    public TencentMap.OnMarkerDraggedListener getMarkerDraggedListener() {
        return this.markerDraggedListener;
    }

    /**
     * After this call, the adapter and listener getters return null and no listener callbacks
     * fire.
     */
    public void clearListeners() {
        this.mapClickListener = null;
        this.mapLongClickListener = null;
        this.cameraChangeListener = null;
        this.infoWindowClickListener = null;
        this.infoWindowAdapter = null;
        this.markerDraggedListener = null;
        this.markerClickListener = null;
    }

    public TencentMap.OnMarkerClickListener getMarkerClickListener() {
        return this.markerClickListener;
    }

    @Override
    // android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTap(MotionEvent motionEvent) {
        // Returns true even when zoom is disabled, so the detector treats the double tap as
        // handled.
        if (!this.mapContext.getUiSettings().isZoomEnabled()) {
            return true;
        }
        ZoomLevel currentZoom = this.mapView.getCurrentZoom();
        boolean largeZoom = this.mapContext.getUiSettings().getZoomMode() >= 3 && this.mapContext.getUiSettings().getPinchFactor() > 1.0f;
        if (largeZoom) {
            currentZoom.setScaleFactor(1.3d);
        } else {
            currentZoom.setScaleFactor(1.0d);
        }
        // Zooms in about the tapped point only while the current level is below the projection's
        // maximum zoom.
        if (this.mapView.getCurrentZoom().getLevel() < this.mapContext.getProjectionHelper().getZoomRange().getMaxZoom()) {
            this.mapView.zoomInAt(new PointF(motionEvent.getX(), motionEvent.getY()), true, null);
        }
        return true;
    }

    @Override
    // android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    // android.view.GestureDetector.OnGestureListener
    public boolean onDown(MotionEvent motionEvent) {
        // Returning false here does not stop the detector from tracking the gesture. It only
        // resets the scroll flag.
        this.isScrolling = false;
        return false;
    }

    @Override
    // android.view.GestureDetector.OnGestureListener
    public boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
        this.isScrolling = false;
        if (!this.mapContext.getUiSettings().isScrollEnabled()) {
            return true;
        }
        // The velocity is reversed and damped to 60% so the map follows the finger, as in
        // onScroll. Example: velocityX 1000 starts the scroller at −600 px/s. The bounds are
        // effectively unlimited.
        this.scroller.fling(this.centerX, this.centerY, (int) ((-velocityX) * 0.6), (int) ((-velocityY) * 0.6), -2147483647, Integer.MAX_VALUE, -2147483647, Integer.MAX_VALUE);
        this.mapContext.refreshMap(false, false);
        return true;
    }

    @Override
    // android.view.View.OnKeyListener
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Each D-pad arrow press pans the map 10 px on its down event; their up event is consumed
        // without panning. Other keys return false so the view can handle them.
        if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            // A null key event is treated as a press.
            return keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                this.mapView.scrollBy(0, -10);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                this.mapView.scrollBy(0, 10);
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                this.mapView.scrollBy(-10, 0);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                this.mapView.scrollBy(10, 0);
                return true;
            default:
                return false;
        }
    }

    @Override
    // android.view.GestureDetector.OnGestureListener
    public void onLongPress(MotionEvent motionEvent) {
        this.isScrolling = false;
        // The overlay dispatcher gets the long press first. The map listener is called afterwards,
        // whatever the dispatcher did.
        LatLng latLng = this.mapContext.getProjectionHelper().screenToLatLng((int) motionEvent.getX(), (int) motionEvent.getY());
        this.eventDispatcher.dispatchLongPress(MathUtil.toGeoPoint(latLng), motionEvent);
        if (this.mapLongClickListener != null) {
            this.mapLongClickListener.onMapLongClick(latLng);
        }
    }

    @Override
    // android.view.GestureDetector.OnGestureListener
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        if (!this.mapContext.getUiSettings().isScrollEnabled()) {
            this.isScrolling = false;
            return true;
        } else if (this.isPinching) {
            return true;
        } else {
            // Scrolls within 30 ms of the last up or pinch step are dropped, which stops a
            // leftover finger from dragging the map right after a pinch.
            if (moveEvent.getEventTime() - this.lastGestureTime < 30) {
                return true;
            }
            this.isScrolling = true;
            // The position comes from the event stored by recordEvent, not from moveEvent. The
            // delta is previous minus current, so the map follows the finger. Example: x going
            // from 300 to 320 gives scrollBy(-20, 0).
            int x = (int) this.lastEvent.getX();
            int y = (int) this.lastEvent.getY();
            // The first scroll with no base only records the position and does not move the map.
            if (this.lastTouchPoint == null) {
                this.lastTouchPoint = new Point();
                this.lastTouchPoint.x = x;
                this.lastTouchPoint.y = y;
            } else {
                int dx = this.lastTouchPoint.x - x;
                int dy = this.lastTouchPoint.y - y;
                this.mapView.scrollBy(dx, dy);
                this.lastTouchPoint.x = x;
                this.lastTouchPoint.y = y;
                notifyCameraChange(false);
            }
            return true;
        }
    }

    @Override
    // android.view.GestureDetector.OnGestureListener
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    // android.view.GestureDetector.OnGestureListener
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        this.isScrolling = false;
        try {
            LatLng latLng = this.mapContext.getProjectionHelper().screenToLatLng((int) motionEvent.getX(), (int) motionEvent.getY());
            // The map click listener runs only when no overlay handled the tap. It then gives the
            // map view focus and hides the soft keyboard.
            if (!this.eventDispatcher.dispatchSingleTap(MathUtil.toGeoPoint(latLng))) {
                if (this.mapClickListener != null) {
                    this.mapClickListener.onMapClick(latLng);
                    this.mapContext.getMapView().setFocusable(true);
                    this.mapContext.getMapView().setFocusableInTouchMode(true);
                    this.mapContext.getMapView().requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) TencentMapController.getAppContext().getSystemService("input_method");
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(this.mapContext.getMapView().getWindowToken(), 0);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    // android.view.GestureDetector.OnDoubleTapListener
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // Taps are handled in onSingleTapUp instead, which does not wait for the double-tap
        // timeout.
        return false;
    }
}
